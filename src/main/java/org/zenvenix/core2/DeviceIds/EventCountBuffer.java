package org.zenvenix.core2.DeviceIds;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Counts event names within a session; flush reports the counts and starts over. */
public final class EventCountBuffer {
    private static final Map<String, Integer> counts = new HashMap<>();

    private EventCountBuffer() {
    }

    public static void init(Context context, Looper looper) {
    }

    public static synchronized void record(String name) {
        if (name != null) {
            Integer n = counts.get(name);
            counts.put(name, n == null ? 1 : n + 1);
        }
    }

    public static synchronized int count(String name) {
        Integer n = counts.get(name);
        return n == null ? 0 : n;
    }

    public static void flush() {
        Bundle bundle = new Bundle();
        synchronized (EventCountBuffer.class) {
            if (counts.isEmpty()) {
                return;
            }
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                bundle.putLong(e.getKey() + "_l", e.getValue());
            }
            counts.clear();
        }
        bundle.putString("name_s", "event_count");
        MetricsReporter.getInstance().post(67301493, bundle);
    }
}
