/*
 * Static facade over app state held by ConfigHub. attach or initSdk installs the shared
 * DefaultAppInfo as the app config and stamps the start time; most getters then read fields of
 * that object, and isReady reports whether it and its context exist. Config lookups and queries go
 * to the ConfigHub bridge when one is registered; otherwise the three-argument getConfigValue
 * reads a properties file from assets, the two-argument one returns the default, and the queries
 * do nothing. Message listeners, the event callback and the device-info source are also reached
 * through ConfigHub.
 */
package org.zenvenix.core;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.talletra.apk.reader.DefaultAppInfo;
import org.zenvenix.core.config.ConfigHub;
import org.zenvenix.core.config.LegacyConfig;
import org.zenvenix.core.support.IoUtils;

public class SdkFacade {

    /** When attach/initSdk ran (ms); 0 before. */
    private static volatile long startTime;

    public static long getStartTime() {
        return startTime;
    }

    /** True once attach/initSdk has given the facade its context. */
    public static boolean isReady() {
        // The null check comes first, so getContext is not reached while no app config is set.
        return ConfigHub.getAppConfig() != null && getContext() != null;
    }

    public static java.io.File getCacheDir() {
        return getContext().getCacheDir();
    }

    public static Context getContext() {

        return ConfigHub.getAppConfig().getContext();
    }

    public static long getInstallTime() {
        return ConfigHub.getAppConfig().getFirstInstallTime();
    }

    public static String getVersionName() {

        return ConfigHub.getAppConfig().getVersionName();
    }

    public static long getCreateTime() {
        return ConfigHub.getAppConfig().getFirstUseTime();
    }

    public static long getModifyTime() {

        return ConfigHub.getAppConfig().getLastUpdateTime();
    }

    /** True in the app's main process (the one named after the package). */
    public static boolean isMainProcess() {
        Context context = getContext();
        // False while no context is available; otherwise compares the package name with the
        // current process name.
        return context != null && context.getPackageName().equals(org.welbetra.support.ProcessInfo.getProcessName());
    }

    public static boolean isMainThread() {

        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * A registered bridge always wins. Without one, the asset named by config is loaded as
     * Properties; a missing asset or read error leaves def. Example: no bridge, and the asset
     * lacks key, so def is returned.
     */
    public static String getConfigValue(String config, String key, String def) {

        ConfigHub.ConfigCallbacks txt = ConfigHub.getBridge();
        if (txt != null) {
            return txt.getConfigValue(config, key, def);
        }

        // fall back to a properties file in the assets
        InputStream open = null;
        String value = def;

        try {
            open = getContext().getAssets().open(config);
            Properties properties = new Properties();
            properties.load(open);
            value = properties.getProperty(key, def);
        } catch (IOException e) {
            // ignore
        } finally {
            IoUtils.closeQuietly(open);
        }

        return value;
    }

    public static String getConfigValue(String key, String def) {

        ConfigHub.ConfigCallbacks txt = ConfigHub.getBridge();
        if (txt != null) {
            return txt.getConfigValue(key, def);
        }
        return def;
    }

    public static void initSdk(Application application, int appId, String channelId,
                                 boolean debug, String store, int versionCode, int platform) {

        // The same DefaultAppInfo instance is registered before setup fills it, so every getter
        // reads the object being configured.
        ConfigHub.setAppConfig(DefaultAppInfo.getInstance());
        startTime = System.currentTimeMillis();

        DefaultAppInfo initializer = DefaultAppInfo.getInstance();
        initializer.setup(application, appId, channelId, debug, store, versionCode, platform);

    }

    public static Application getApplication() {

        return ConfigHub.getAppConfig().getApplication();
    }

    public static void addMessageListener(ConfigHub.MessageListener listener) {

        ConfigHub.addListener(listener);
    }

    /** Tells the listeners added through addMessageListener to re-read the stored app data. */
    public static void refresh() {
        // Iterates over a copy, so a listener that adds listeners inside onMessage does not
        // disturb the loop; each listener gets a new empty Bundle.
        for (ConfigHub.MessageListener listener : new ArrayList<>(ConfigHub.getListeners())) {
            listener.onMessage(new Bundle(), getContext());
        }
    }

    public static void dispatchEvent(String s, int s1, Bundle bundle) {
        ConfigHub.EventCallback txt = ConfigHub.getEventCallback();
        // Events are dropped silently while no event callback is registered.
        if (txt == null) {
            return;
        }

        txt.onEvent(s, s1, bundle);

    }

    /** The SDK's ad switch: the cloud value "ad_enable", on unless the cloud sets it false. */
    public static boolean isAdEnabled() {
        // parseBoolean is true only for "true" in any letter case, so any other cloud value, such
        // as "1" or "yes", turns ads off.
        return Boolean.parseBoolean(getConfigValue("ad_enable", "true"));
    }

    public static boolean isConfigured() {
        // The same bridge check that routes getConfigValue, queryConfig and queryIds.
        return ConfigHub.getBridge() != null;
    }

    public static void queryConfig(MapCallback caller, String... ids) {

        ConfigHub.ConfigCallbacks txt = ConfigHub.getBridge();
        // Without a bridge the callback is never invoked.
        if (txt != null) {
            txt.queryConfig(caller, ids);
        }
    }

    public static String getDeviceInfo() {
        return ConfigHub.getInfoSource().getInfo();
    }

    public static void attach(Context context) {
        // Same registration and timestamp as initSdk, but DefaultAppInfo fills itself from the
        // context instead of from explicit parameters.
        ConfigHub.setAppConfig(DefaultAppInfo.getInstance());
        startTime = System.currentTimeMillis();
        DefaultAppInfo initializer = DefaultAppInfo.getInstance();
        initializer.initFromContext(context);
    }

    public static String getDeviceToken() {
        return ConfigHub.getAppConfig().getClient();
    }

    /** The app's signing signature, the key the account SDK is set up with. */
    public static String getSecret() {
        return ConfigHub.getAppConfig().getSignature();
    }

    public static String getChannelId() {
        return ConfigHub.getAppConfig().getChannelId();
    }

    /** The channel the APK was built with, which a stored traffic-source channel may replace. */
    public static String defaultChannel() {
        return org.talletra.apk.reader.Continuation.readChannel(getContext());
    }

    /** The install source, the store SDK's first channel parameter. */
    public static String getPrimaryParam() {
        return ConfigHub.getAppConfig().getSource();
    }

    /** The channel tag, the store SDK's second channel parameter. */
    public static String getSecondaryParam() {
        return ConfigHub.getAppConfig().getChannelTag();
    }

    public static int getVersionCode() {
        return ConfigHub.getAppConfig().getVersionCode();
    }

    public static int getSdkVersion() {
        // Reads the same value as getVersionCode.
        return ConfigHub.getAppConfig().getVersionCode();
    }

    public static String getAppId() {
        return ConfigHub.getAppConfig().getAppId();
    }

    public static boolean isDebugMode() {
        return ConfigHub.getAppConfig().isDebug();
    }

    public static boolean checkState() {
        return ConfigHub.getAppConfig().isValidInstall();
    }

    public static boolean hasChannel() {
        return ConfigHub.getAppConfig().isChannelMatched();
    }

    public static boolean isHandlersRegistered() {
        return ConfigHub.getAppConfig().isUpdated();
    }

    public static long getTimestamp() {
        return ConfigHub.getAppConfig().getLastInsUpdateTime();
    }

    public static boolean isDebug() {
        // Same value as isDebugMode.
        return ConfigHub.getAppConfig().isDebug();
    }

    public static String getStore() {
        // Same source value as getPrimaryParam.
        return ConfigHub.getAppConfig().getSource();
    }

    public static void queryIds(IdCallback caller, String... ids) {

        ConfigHub.ConfigCallbacks txt = ConfigHub.getBridge();
        // Without a bridge the callback is never invoked.
        if (txt != null) {
            txt.queryIds(caller, ids);
        }
    }

    public static LegacyConfig getLegacyConfig() {

        return null;
    }
    public static List<String> getInstalledApps() {
        return ConfigHub.getAppConfig().getTagList();
    }

    /**
     * Handed to the bridge by queryConfig; receives a config name and its key/value map.
     */
    public static interface MapCallback {
        public void onResult(String name, Map<String, String> values);
    }

    /**
     * Handed to the bridge by queryIds; receives an ID whenever the bridge reports one.
     */
    public static interface IdCallback {
        public void onIdChanged(String id);
    }
}
