/*
 * Global holder for the host's AppConfig and the SDK's shared services. setConfig must run before
 * any getter that reads the config, since getConfig throws IllegalArgumentException while no
 * config is set. Setting it also reloads the saved VIP state and hooks stats changes to the refund
 * callbacks. Most other methods forward a single call to the current config.
 */
package app.pay.sdk;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * App配置单例
 */
public final class AppInfo {
    /**
     * Static, so a new setConfig call replaces it for every caller, through both INSTANCE and
     * instance.
     */
    private static AppConfig config;
    public static final AppInfo INSTANCE = new AppInfo();
    public static final AppInfo instance = INSTANCE;
    /** Stay null unless the host sets them; VipWebFragment then uses its own layout and closes on success. */
    private Function0<Unit> paySuccessListener;
    private EquityInfoData equityInfo;

    private AppInfo() {}

    /**
     * loadStats runs before observeStats, so restoring the saved state on the first call notifies
     * no refund callback.
     */
    public final void setConfig(AppConfig config) {
        AppInfo.config = config;
        DownloadInfo.INSTANCE.loadStats();
        DownloadInfo.INSTANCE.observeStats();
    }

    /**
     * Throws IllegalArgumentException when setConfig has not yet been called.
     */
    public final AppConfig getConfig() {
        AppConfig config = AppInfo.config;
        if (config == null) {
            throw new IllegalArgumentException(Unit.INSTANCE.toString());
        }
        return config;
    }

    public final AppConfig current() {
        return getConfig();
    }

    public final IapHandlers getIapHandlers() {
        return IapHandlers.INSTANCE;
    }

    public final Analytics getAnalytics() {
        return Analytics.INSTANCE;
    }

    /**
     * Returns the same object as getAnalytics.
     */
    public final Analytics getAccountManager() {
        return Analytics.INSTANCE;
    }

    /** WeChat pay's app and merchant ids. */
    public final String getAppId() {
        return getConfig().getWechatAppId();
    }

    public final String getPartnerId() {
        return getConfig().getWechatPartnerId();
    }

    public final boolean isLogin() {
        return getConfig().isLoggedIn();
    }

    public final void login(Activity activity, String fromSource) {
        getConfig().login(activity, fromSource);
    }

    public final boolean isZfbPayEnabled() {
        return getConfig().isZfbPayEnabled();
    }

    public final boolean isWxPayEnabled() {
        return getConfig().isWxPayEnabled();
    }

    public final boolean isVipPageBlocked() {
        return getConfig().isVipPageBlocked();
    }

    public final boolean isOrigin() {
        return getConfig().isOrigin();
    }

    public final String getVipAgreementUrl() {
        return getConfig().getVipAgreementUrl();
    }

    public final String getPrivacyUrl() {
        return getConfig().getPrivacyUrl();
    }

    public final Function0<Unit> getPaySuccessListener() {
        return paySuccessListener;
    }

    public final EquityInfoData getEquityInfo() {
        return equityInfo;
    }

    /** Shares an image to WeChat (a chat, or Moments); false when WeChat is absent or the share fails. */
    public final boolean start(Activity activity, sdk.share.core.ShareInfo info) {
        return sdk.share.core.WeChatShare.start(activity, info);
    }
}
