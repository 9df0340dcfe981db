package app.telemetry;

/**
 * What set off a cloud config refresh.
 */
public enum SyncTrigger {
    APP_FOREGROUND(false),
    APP_BACKGROUND(false);

    /** True: the module sync ignores its saved modules and asks for every key anew. */
    public final boolean skipLoad;

    SyncTrigger(boolean skipLoad) {
        this.skipLoad = skipLoad;
    }
}
