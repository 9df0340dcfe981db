package app.telemetry;

/** One module the module sync ("AU") asks for: its name, how long its values live, when last fetched. */
public final class ModuleInfo {
    public final String name;
    public long ttlMinutes;
    public long lastUpdated;

    public ModuleInfo(String name) {
        this.name = name;
    }
}
