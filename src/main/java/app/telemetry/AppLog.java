package app.telemetry;

/** Event names the cloud config reports under. */
public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    /** Sends a job-stats event (its "action_s" names the step). */
    public static void log(android.os.Bundle bundle, boolean realtime) {
        org.zenvenix.core.SdkFacade.dispatchEvent(eventName(), 0, bundle);
    }

    public static String eventName() {
        return "cloud_config";
    }
}
