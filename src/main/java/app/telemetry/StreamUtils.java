package app.telemetry;

import java.util.HashSet;
import java.util.Set;

public final class StreamUtils {

    /** Drops the cached values of the cloud keys an experiment's tag lists (comma-separated). */
    public static void discard(String tag) {
        Set<String> keys = new HashSet<>();
        for (String key : tag.split(",")) {
            if (!key.trim().isEmpty()) {
                keys.add(key.trim());
            }
        }
        ConfigCache.evictKeys(keys);
    }
}
