package app.telemetry;

/** One value buffer of the config list: its module name and how many key values it holds. */
public final class StatsEntry {
    public final String name;
    public final String value;

    public StatsEntry(BufferTableReader buffer) {
        this.name = buffer.readString();
        this.value = String.valueOf(buffer.getSize());
    }
}
