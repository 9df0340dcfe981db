package app.crash2;

/**
 * Counts the uncaught exceptions that reach the handler chain (app.prefs), filtered ones included.
 */
public class CrashRecorder {
    public static void saveException(Throwable e) {
        CrashHandler handler = CrashHandler.instance;
        if (handler != null) {
            ConfigHelper.incrementCrashCount(handler.context);
        }
    }
}
