package org.zenvenix.core2.support;

import android.os.Bundle;

import app.event.check.EventValidator;

/**
 * Where a module's logged event enters the stats SDK: it is checked, then handed to the stats
 * SDK's entry, which registers itself as the sink when it starts.
 */
public final class StreamUtils {

    /** The stats SDK's entry (app.service's stats manager). */
    public interface Sink {
        void logEvent(String name, int code, Bundle data, int category, int type, long time,
                      boolean sampled, boolean immediate, String tag, String subTag);
    }

    private static volatile Sink sink;

    private StreamUtils() {
    }

    public static void setSink(Sink statsSink) {
        sink = statsSink;
    }

    public static void record(String name, int code, int category, String tag, String subTag,
                              Bundle data, long time, boolean sampled, boolean immediate, int type) {
        if (!EventValidator.checkEvent(code, data)) {
            return;
        }
        Sink target = sink;
        if (target != null) {
            target.logEvent(name, code, data, category, type, time, sampled, immediate, tag, subTag);
        }
    }
}
