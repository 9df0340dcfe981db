package app.event;

/** A channel's store file, thread name and upload type. */
public abstract class LogSource {
    public abstract String getTableName();

    public abstract String getName();

    public abstract int getType();
}
