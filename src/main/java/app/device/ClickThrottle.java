/*
 * Rejects repeat calls through one static timestamp shared by all callers, allowing at most one
 * accepted call per 3000 ms.
 */
package app.device;

import android.os.SystemClock;

public class ClickThrottle {
    public static long lastClickTime = -1;

    public static boolean isThrottled() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickTime < 3000) {
            return true;
        }
        // Only accepted calls move the window, so repeated rejected taps never extend it.
        lastClickTime = elapsedRealtime;
        return false;
    }
}
