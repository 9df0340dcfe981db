package app.core.common.core.context;

/**
 * The process-wide holder that context users share.
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }
}
