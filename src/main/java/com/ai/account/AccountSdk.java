/*
 * Holds the application context and configures the login SDK through init. init stores the
 * context, then initSdk sets the WeChat app id and passes the static loginConfig and
 * resultCallback into org.melberio.sdk.SdkFacade's config before calling its init. A different
 * SdkFacade, from org.zenvenix.core, supplies the secret, channel id and device token. The static
 * block builds both objects when the class loads, so they exist before init runs.
 */
package com.ai.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.ai.account.ui.ThirdLoginActivity;

import app.analytics.events.AnalyticsSink;
import app.util.ToastHelper;

import org.melberio.sdk.wechat.WeChatConfig;
import org.garrobex.account.sdk.login.LoginConfig;
import org.garrobex.account.sdk.login.LoginEventListener;
import org.garrobex.account.sdk.login.LoginListenerAdapter;
import org.garrobex.account.sdk.login.LoginResultCallback;
import org.zenvenix.core.SdkFacade;

@SuppressLint({"StaticFieldLeak"})
public final class AccountSdk {
    public static final AccountSdk INSTANCE = new AccountSdk();
    private static final LoginResultCallback resultCallback;
    private static final LoginConfig loginConfig;
    // Set only by init; the SuppressLint on the class covers this static Context.
    private static Context appContext;

    private AccountSdk() {
    }

    // Throws NullPointerException, not null, when init has not run.
    public final Context getContext() {
        Context context = appContext;
        if (context == null) {
            throw new NullPointerException();
        }
        return context;
    }

    // Must run before getContext, because initSdk reads the appContext stored on the line before
    // it.
    public final void init(Context context, AnalyticsSink analyticsSink) {
        appContext = context;
        initSdk();

    }

    private final void initSdk() {
        WeChatConfig.setAppId(appContext, "YOUR_WECHAT_APP_ID");
        // Any exception during config or init is dropped, so init returns normally even if the SDK
        // did not start.
        try {
            org.melberio.sdk.SdkFacade.SdkConfig builder = org.melberio.sdk.SdkFacade.getOrCreateConfig(appContext);
            builder.setLoginConfig(loginConfig);
            builder.setResultCallback(resultCallback);
            builder.setDebug(true);
            builder.setEventListener(new LoginEventListener() {
                @Override
                public void onEvent(int code, Bundle bundle) {

                }
            });
            builder.setListenerAdapter(new LoginListenerAdapter() {
            });
            builder.init();
        } catch (Exception e) {
            // Initialisation failures are ignored
        }
    }

    static {
        resultCallback = new LoginResultCallback() {
            public void onError(Context context, int code, String message) {
                // Token errors send the user back to the login screen
                switch(code) {
                    case 40005:
                    case 40012:
                    case 40602:
                    case 40603:
                        ThirdLoginActivity.launcher.startActivity(context, "error_token", null);
                        break;
                    default:
                        ToastHelper.showToast(context, message, 0);
                }

            }
        };
        // Returns fixed values except for the secret, channel, client and device ids, and
        // getExtras builds a new empty Bundle on each call.
        loginConfig = new LoginConfig() {
            public int getEnv() {
                return 1;
            }

            public boolean isDebug() {
                return false;
            }

            public int[] getScopes() {
                return new int[]{8, 15, 9, 11};
            }

            public Bundle getExtras() {
                return new Bundle();
            }

            public String getHost() {
                return "https://account.example/v2/";
            }

            public String getSignKey() {
                return null;
            }

            public String getAppSecret() {
                String SDK_KEY = SdkFacade.getSecret();
                return SDK_KEY;
            }

            public String getChannelId() {
                String result;
                try {
                    // A failure prints the stack trace and reports a null channel id.
                    result = SdkFacade.getChannelId();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }

            public String getAppId() {
                return "YOUR_APP_ID";
            }

            public String getClientId() {
                return SdkFacade.getDeviceToken();
            }

            public String getDeviceId() {
                String result;
                try {
                    // Reads the same getSecret value as getAppSecret, but turns a thrown exception
                    // into null.
                    result = SdkFacade.getSecret();
                } catch (Exception e) {
                    result = null;
                }
                return result;
            }
        };
    }

}
