package com.ai.vip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.Locale;

import org.zenvenix.core.SdkFacade;

import app.pay.sdk.AppConfig;
import app.pay.sdk.Continuation;
import com.ai.vip.activity.WebActivity;

/**
 * This app's answers to the pay SDK (app.pay.sdk.AppConfig): its VIP service ids, keys, hosts and
 * pages. The signed-in user comes from the account part, so those members stay to a subclass
 * (AccountVipConfig); sign-in itself opens the account part's login screen.
 */
public abstract class VipConfig implements AppConfig {
    static final String DOMAIN = "vendor.example";
    static final String POLICY = "https://policy.example/policy/com_mellaria_xthgptcts/";

    @Override public String getSignKey() { return "xthgptcts-vip-7f3a9c2e"; }

    @Override public String getEquityName() { return "xthgptcts_vip"; }

    @Override public String getAppId() { return "com.mellaria.xthgptcts"; }

    @Override public String getDomain() { return DOMAIN; }

    @Override public String getDefaultApiUrl() { return "https://lp." + DOMAIN + "/"; }

    @Override public String getH5Url() { return "https://h5." + DOMAIN + "/vip/index.html"; }

    @Override public String getRefundUrl() { return "https://refund." + DOMAIN + "/"; }

    @Override public String getVipAgreementUrl() { return POLICY + "custom_options.html"; }

    @Override public String getPrivacyUrl() { return POLICY + "privacy.html"; }

    @Override public String getWechatAppId() { return "wx5f2c8a6d1e3b7904"; }

    @Override public String getWechatPartnerId() { return "1650032917"; }

    @Override public boolean isZfbPayEnabled() { return true; }

    @Override public boolean isWxPayEnabled() { return true; }

    @Override public boolean isOrigin() { return false; }

    @Override public boolean isVipPageBlocked() { return false; }

    /** Opens the account part's login screen with where the user came from. */
    @Override
    public void login(Activity activity, String fromSource) {
        activity.startActivity(new Intent().setClassName(activity, "com.ai.account.ui.ThirdLoginActivity")
                .putExtra("form_source", fromSource));
    }

    @Override
    public void navigate(Context context, String url) {
        WebActivity.Companion.start(context, url, null);
    }

    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(SdkFacade.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override public String getAppVersion() { return SdkFacade.getVersionName(); }

    @Override public String getChannel() { return "official"; }

    @Override public boolean isDebug() { return false; }

    @Override public boolean isTest() { return false; }

    @Override public String getEnvironment() { return "release"; }

    @Override public String getSecret() { return getSignKey(); }

    @Override public String getRegion() { return Locale.getDefault().getCountry(); }

    @Override public boolean isCustom() { return false; }

    @Override public Continuation getContinuation() { return null; }

    @Override public String getPlatform() { return "android"; }

    @Override public boolean isEnabled() { return true; }

    @Override public String getPackageName() { return SdkFacade.getContext().getPackageName(); }

    @Override public String getSessionId() { return getToken(); }

    @Override public String getLanguage() { return Locale.getDefault().getLanguage(); }

    @Override public Dialog createDialog() { return AppConfig.Defaults.buildDialog(this); }
}
