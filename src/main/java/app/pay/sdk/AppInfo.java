package app.pay.sdk;

import u930u930u94du93eu930u94d.u930u947u93f_2;

/**
 * App配置单例
 */
public final class AppInfo {
    private static AppConfig config;
    public static final AppInfo INSTANCE = new AppInfo();

    private AppInfo() {}

    /**
     * Also reloads the persisted VIP state and registers the stats observer, so this must run
     * before the state is read.
     */
    public final void setConfig(AppConfig config) {
        AppInfo.config = config;
        DownloadInfo.INSTANCE.loadStats();
        DownloadInfo.INSTANCE.observeStats();
    }

    /**
     * Throws IllegalArgumentException until setConfig has been called.
     */
    public final AppConfig getConfig() {
        AppConfig config = AppInfo.config;
        if (config == null) {
            throw new IllegalArgumentException(u930u947u93f_2.णेचररे.toString());
        }
        return config;
    }

    public final IapHandlers getIapHandlers() {
        return IapHandlers.INSTANCE;
    }

    public final Analytics getAnalytics() {
        return Analytics.INSTANCE;
    }
}
