package org.stats.core.data;

import org.zenvenix.core.support.PrefsStore;

/** Session start and the total time the app has been alive, kept across starts. */
public final class SessionPrefs {
    private SessionPrefs() {
    }

    public static long getTotalDuration() {
        return PrefsStore.getLong2("s_p_t_d", 0L);
    }

    public static void setTotalDuration(long duration) {
        PrefsStore.putLong("s_p_t_d", duration);
    }

    public static long getSessionStart() {
        return PrefsStore.getLong2("s_p_s_s", 0L);
    }
}
