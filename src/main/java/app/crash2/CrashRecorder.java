package app.crash2;

/**
 * Keeps count of the exceptions the filter takes out of reporting.
 */
public class CrashRecorder {
    public static void saveException(Throwable e) {
        CrashHandler handler = CrashHandler.instance;
        if (handler != null) {
            ConfigHelper.incrementCrashCount(handler.context);
        }
    }
}
