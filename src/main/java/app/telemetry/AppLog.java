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

    public static void logBundle(android.os.Bundle bundle, boolean realtime) {
        log(bundle, realtime);
    }

    public static String sourceName(org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder source) {
        return source == null || source.trigger == null ? "" : source.trigger.name();
    }

    /** A config-list fetch ended: count of new files, or -1 on failure. */
    public static void record(org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder source, int count) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("action_s", "BFR");
        bundle.putString("source_s", sourceName(source));
        bundle.putInt("count_l", count);
        log(bundle, true);
    }

    public static void recordMetric(org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder source, long serverTime, StatsEntry entry, ErrorStrings item) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("action_s", "BFM");
        bundle.putString("source_s", sourceName(source));
        bundle.putString("name_s", entry.name);
        bundle.putString("key_s", item.key);
        bundle.putLong("server_time_l", serverTime);
        log(bundle, false);
    }

    public static String eventName() {
        return "cloud_config";
    }
}
