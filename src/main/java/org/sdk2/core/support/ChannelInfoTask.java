package org.sdk2.core.support;

import android.os.SystemClock;

/** Times the stats SDK's start: init marks it, start/stop measure it, reset clears it. */
public final class ChannelInfoTask {
    private static long initAt, startAt, duration;

    private ChannelInfoTask() {
    }

    public static void init() {
        initAt = SystemClock.elapsedRealtime();
    }

    public static void start() {
        startAt = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        duration = SystemClock.elapsedRealtime() - (startAt > 0 ? startAt : initAt);
    }

    public static void reset() {
        initAt = startAt = 0;
    }

    public static long getDuration() {
        return duration;
    }
}
