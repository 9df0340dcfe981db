/*
 * Holds the account SDK's global configuration in one static, lazily created SdkConfig and
 * provides the entry point that wires it up. Callers get a config from getOrCreateConfig(context),
 * fill it with the chained setters, then call init, which installs an AccountPartImpl into
 * AccountApiHolder. Every getter goes through ensureConfig, which creates a context-less config if
 * none exists. So reading a value before setup fixes that config in place, and a later
 * getOrCreateConfig call returns it unchanged.
 */
package org.melberio.sdk;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

import org.melberio.api.holder.AccountApiHolder;
import org.melberio.api.sdk.config.JsonSerializer;
import org.garrobex.account.sdk.login.LoginConfig;
import org.garrobex.account.sdk.login.LoginListenerAdapter;
import org.melberio.sdk.SessionStore;
import org.garrobex.account.sdk.login.LoginEventListener;
import org.garrobex.account.sdk.login.LoginResultCallback;
import org.melberio.sdk.util.AppCore;
import org.melberio.sdk.util.RequestParams;

public class SdkFacade {

    /**
     * volatile so that the unlocked null check in getOrCreateConfig sees a config assigned under
     * the class lock.
     */
    static volatile SdkConfig config;

    public static int getVersion() {
        return 1;
    }

    public static boolean isTranslucent() {
        return ensureConfig().translucent;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static void init() throws Exception {
        if (config == null) {
            throw new Exception("config must not be null");
        }
        // A second init call throws AssertionError here, because the holder accepts only one API.
        AccountApiHolder.setApi(new AccountPartImpl(getContext()));
        // Optional Facebook SDK setup through reflection; failures are ignored
        try {
            // Runs only when RequestParams.isSupported(3) is true; sdkInitialize receives the
            // application context before fullyInitialize is called.
            if (RequestParams.isSupported(3)) {
                AppCore.invokeStatic("com.facebook.FacebookSdk", "sdkInitialize",
                        new Class[]{Context.class}, getContext());
                AppCore.invokeStaticByArgs("com.facebook.FacebookSdk", "fullyInitialize");
            }
        } catch (Exception ignored) {
        }
    }

    public static Locale getLocale() {
        return ensureConfig().locale;
    }

    /**
     * Hands out the application context rather than a shorter-lived context stored in the config.
     * Returns null when the config was created by ensureConfig.
     */
    public static Context getContext() {
        if (ensureConfig().context == null) {
            return null;
        } else if (ensureConfig().context instanceof Application) {
            return ensureConfig().context;
        } else {
            return ensureConfig().context.getApplicationContext();
        }
    }

    public static SessionStore getSessionStore() {
        return ensureConfig().sessionStore;
    }

    public static LoginConfig getLoginConfig() {
        return ensureConfig().loginConfig;
    }

    public static SdkConfig getInstance() {
        return ensureConfig();
    }

    public static LoginConfig getConfig() {
        return getLoginConfig();
    }

    public static boolean isDebug() {
        return ensureConfig().debug;
    }

    /**
     * Server error codes go to the callback AccountSdk sets; null until it does.
     */
    public static LoginResultCallback getErrorHandler() {
        return ensureConfig().resultCallback;
    }

    public static LoginEventListener getReporter() {
        return ensureConfig().eventListener;
    }

    /**
     * The web flag sent with token logins: 0, no web view login.
     */
    public static int getWebFlag() {
        return 0;
    }

    public static JsonSerializer getSerializer() {
        return ensureConfig().serializer;
    }

    /**
     * Shares the class lock with getOrCreateConfig, so concurrent first reads create only one
     * config.
     */
    private static synchronized SdkConfig ensureConfig() {
        return config == null ? config = new SdkConfig(null) : config;
    }

    /**
     * The outer check skips locking once a config exists; the inner one stops two threads from
     * each creating one. An existing config's context is kept and the argument ignored.
     */
    public static SdkConfig getOrCreateConfig(Context context) {
        if (config == null) {
            synchronized (SdkFacade.class) {
                if (config == null) {
                    config = new SdkConfig(context);
                }
            }
        }
        return config;
    }

    public static class SdkConfig {

        /**
         * None of the setters writes these, so isTranslucent stays false and getLocale stays null.
         */
        boolean translucent = false;
        Locale locale = null;

        Context context;
        SessionStore sessionStore;
        LoginConfig loginConfig;
        JsonSerializer serializer;
        boolean debug;
        LoginResultCallback resultCallback;
        LoginEventListener eventListener;

        public SdkConfig(Context context) {
            this.context = context;
        }

        public SdkConfig setTranslucent(boolean translucent) {
            //不支持, 参数被忽略
            return this;
        }

        public SdkConfig setSessionStore(SessionStore sessionStore) {
            this.sessionStore = sessionStore;
            return this;
        }

        public SdkConfig setLoginConfig(LoginConfig loginConfig) {
            this.loginConfig = loginConfig;
            return this;
        }

        public SdkConfig setListenerAdapter(LoginListenerAdapter adapter) {
            //参数被忽略
            return this;
        }

        /**
         * Accounts from a password login are saved; no config turns that off.
         */
        public boolean isAutoLogin() {
            return true;
        }

        public SdkConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public SdkConfig setResultCallback(LoginResultCallback callback) {
            this.resultCallback = callback;
            return this;
        }

        public SdkConfig setEventListener(LoginEventListener listener) {
            this.eventListener = listener;
            return this;
        }

        public SdkConfig setSerializer(JsonSerializer serializer) {
            this.serializer = serializer;
            return this;
        }

        /**
         * Runs SdkFacade.init, which checks the static config, not this instance.
         */
        public void init() throws Exception {
            SdkFacade.init();
        }

    }

}
