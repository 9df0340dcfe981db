package org.zenvenix.core.RemoteBridge.prefs;

import android.os.SystemClock;

public class VipCyclePayPresenter {
    /** Wall-clock time of the last boot, to the second. */
    public static long getBootTime() {
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000;
    }
}
