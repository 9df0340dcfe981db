package app.telemetry;

/** One cloud key and its value. */
public final class CacheEntry {
    public final String key;
    public final String value;

    public CacheEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
