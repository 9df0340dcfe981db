package app.telemetry;

/** One value buffer of the config list: its module name and version value. */
public final class StatsEntry {
    public final String name;
    public final String value;

    public StatsEntry(BufferTableReader buffer) {
        this.name = buffer.readString();
        this.value = String.valueOf(buffer.readInt());
    }
}
