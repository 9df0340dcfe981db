package app.telemetry;

/** Event names the cloud config reports under. */
public final class AppLog {
    public static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public static String eventName() {
        return "cloud_config";
    }
}
