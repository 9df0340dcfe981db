package app.device;

import android.util.Log;

/**
 * Logs errors that callers recover from.
 */
public final class ErrorReporter {

    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
