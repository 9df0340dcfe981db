package device.probe;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DeviceProbe";

    public static void log(ServiceManager serviceManager, String message) {
        Log.d(TAG, message);
    }

    public static void logError(Throwable t) {
        Log.w(TAG, t);
    }
}
