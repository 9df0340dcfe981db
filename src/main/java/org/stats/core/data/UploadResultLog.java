package org.stats.core.data;

import java.util.HashMap;
import java.util.Map;

/** The last upload result code per request name. */
public final class UploadResultLog {
    private static final Map<String, Integer> results = new HashMap<>();

    private UploadResultLog() {
    }

    public static synchronized void reportResult(int code, String name) {
        results.put(name, code);
    }

    public static synchronized Integer lastResult(String name) {
        return results.get(name);
    }
}
