/*
 * Contract the host app implements to give the payment SDK its user, session, environment,
 * payment-switch and URL settings, plus hooks for login, navigation and dialogs. AppInfo holds the
 * single instance, and the SDK's other classes read settings through it.
 */
package app.pay.sdk;

import android.app.Dialog;
import android.content.Context;

/**
 * App配置接口
 * 宿主App实现项，提供应用上下文信息
 */
public abstract interface AppConfig {
    String getUserId();

    String getToken();

    String getDeviceId();

    String getAppVersion();

    String getChannel();

    boolean isDebug();

    boolean isTest();

    String getEnvironment();

    String getSecret();

    String getRegion();

    boolean isCustom();

    void navigate(Context context, String url);

    Continuation getContinuation();

    String getPlatform();

    boolean isEnabled();

    String getPackageName();

    String getSessionId();

    String getLanguage();

    String getNickname();

    Dialog createDialog();

    String getAvatar();

    boolean isLoggedIn();

    String getSignKey();

    String getWechatAppId();

    String getWechatPartnerId();

    String getEquityName();

    String getAppId();

    String getDomain();

    String getDefaultApiUrl();

    String getH5Url();

    String getRefundUrl();

    String getVipAgreementUrl();

    String getPrivacyUrl();

    /**
     * Payment switches read through AppInfo.isZfbPayEnabled and AppInfo.isWxPayEnabled.
     */
    boolean isZfbPayEnabled();

    boolean isWxPayEnabled();

    boolean isOrigin();

    boolean isVipPageBlocked();

    /**
     * Called by AppInfo.login, which passes fromSource on unchanged.
     */
    void login(android.app.Activity activity, String fromSource);

    /**
     * Fallback values for optional settings: support and enabled always report true, and no dialog
     * is built.
     */
    final class Defaults {
        public static boolean isSupported(AppConfig config) {
            return true;
        }

        public static Dialog buildDialog(AppConfig config) {
            return null;
        }

        public static boolean isEnabled(AppConfig config) {
            return true;
        }
    }
}
