package app.telemetry;

/** One key value of a config-list buffer, with the module it came in and when. */
public final class ErrorStrings {
    public final String key;
    public final String value;
    public final String module;
    public final long time;

    public ErrorStrings(MetricTable metric, String module, long time) {
        this.key = metric.getName();
        this.value = String.valueOf(metric.getValue());
        this.module = module;
        this.time = time;
    }
}
