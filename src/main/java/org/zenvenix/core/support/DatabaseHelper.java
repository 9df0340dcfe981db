/*
 * Stores the SDK's pending time, last check time and last version code in PrefsStore under fixed
 * keys, each defaulting to 0. It also keeps an opt-in flag: it is read from storage once, cached
 * in static fields, and later calls use the cache.
 */
package org.zenvenix.core.support;

import org.zenvenix.core.SdkFacade;

public class DatabaseHelper {

    public static long getLastPendingTime() {
        return PrefsStore.getLong2("s_k_p_p_l_t", 0L);
    }

    public static long getLastCheckTime() {
        return PrefsStore.getLong2("s_k_l_l_c_t", 0L);
    }

    public static void setLastCheckTime(long time) {
        PrefsStore.putLong("s_k_l_l_c_t", time);
    }

    public static int getLastVersionCode() {
        return PrefsStore.getInt("l_v_c", 0);
    }

    public static void setLastPendingTime(long time) {
        PrefsStore.putLong("s_k_p_p_l_t", time);
    }

    public static void setLastVersionCode(int versionCode) {
        PrefsStore.putInt("l_v_c", versionCode);
    }

    private static boolean sLoaded;

    /**
     * Holds true until the first load or set.
     */
    private static boolean sOptedIn = true;

    // Lazily loads the stored value once, defaulting to true.
    public static synchronized boolean isOptedIn() {
        if (!sLoaded) {
            sOptedIn = PrefsStore.getBoolean("i_o_u", true);
            sLoaded = true;
        }
        return sOptedIn;
    }

    public static synchronized void setOptedIn(final boolean optedIn) {
        // The cached value changes even when the SDK is not ready, so the new setting applies for
        // this process but is written to storage only when SdkFacade.isReady() is true.
        if(SdkFacade.isReady()){
            PrefsStore.putBoolean("i_o_u", optedIn);
        }
        sOptedIn = optedIn;
        sLoaded = true;
    }

}
