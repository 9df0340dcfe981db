package org.dorravio.library.core.bridge;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.telemetry.ActivityTracker;
import app.telemetry.AppConfig;
import app.telemetry.ConfigCache;
import app.telemetry.SyncTrigger;
import org.dorravio.privacy.Bridge;
import org.dorravio.privacy.PrivacyPolicy;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.config.ConfigHub;

/**
 * Remote-config hub: typed reads over ConfigCache, the host's client settings, update callbacks
 * per cloud file and count reports. start() marks the config ready and makes it SdkFacade's
 * config source.
 */
public final class CloudManager implements ConfigHub.ConfigCallbacks {

    public static final CloudManager INSTANCE = new CloudManager();
    public static final CloudManager instance = INSTANCE;

    private static volatile PrivacyPolicy client;
    private static volatile long notifyTimeout;
    private static final CountDownLatch ready = new CountDownLatch(1);
    private static final Map<String, Set<Object>> callbacks = new ConcurrentHashMap<>();
    private static final CopyOnWriteArrayList<Bridge.Reporter> reporters = new CopyOnWriteArrayList<>();
    private static final Set<String> tags = ConcurrentHashMap.newKeySet();

    /** Callbacks registered without names hear about every cloud file. */
    private static final String ALL = "*";
    private static final CopyOnWriteArrayList<CacheRefresher> refreshers = new CopyOnWriteArrayList<>();

    private CloudManager() {
    }

    /** Adds a refresher that the app's foreground/background triggers run when it is due. */
    public static void registerRefresher(CacheRefresher refresher) {
        refreshers.add(refresher);
    }

    /** Starts every enabled refresher whose interval has passed. */
    public static void dispatchTrigger(SyncTrigger trigger) {
        for (CacheRefresher refresher : refreshers) {
            if (refresher.isEnabled() && refresher.isRefreshDue()) {
                refresher.startRefresh(new CacheRefresher.TriggerHolder(trigger));
            }
        }
    }

    public static String getString(String fileName, String key, String def) {
        return ConfigCache.getString(fileName, key, def);
    }

    public static String getString(String key, String def) {
        return ConfigCache.getString(key, def);
    }

    public static int getInt(String key, int def) {
        return ConfigCache.getInt(key, def);
    }

    public static int readInt(String fileName, String key, int def) {
        return ConfigCache.getInt(fileName, key, def);
    }

    public static long getLong(String key, long def) {
        return ConfigCache.getLong(key, def);
    }

    public static double getDouble(String key, double def) {
        return ConfigCache.getDouble(key, def);
    }

    public static String getConfig(String fileName, String key) {
        return ConfigCache.getString(fileName, key, null);
    }

    public static void registerCallback(Object cb, String... names) {
        for (String name : names) {
            Set<Object> set = callbacks.get(name);
            if (set == null) {
                callbacks.putIfAbsent(name, ConcurrentHashMap.newKeySet());
                set = callbacks.get(name);
            }
            set.add(cb);
        }
    }

    /**
     * A cloud file was replaced: its cached copy is dropped and its callbacks are told.
     */
    public static void notifyName(String name) {
        ConfigCache.propertiesCache.remove(name);
        synchronized (ConfigCache.missingFiles) {
            ConfigCache.missingFiles.remove(name);
        }
        if (AppConfig.VALUES.equals(name)) {
            ConfigCache.putAllStrings(toMap(ConfigCache.loadProperties(name)));
        }
        Set<Object> set = new java.util.HashSet<>();
        for (String key : new String[]{name, ALL}) {
            Set<Object> named = callbacks.get(key);
            if (named != null) {
                set.addAll(named);
            }
        }
        Map<String, String> values = null;
        for (Object cb : set) {
            if (cb instanceof Bridge.Callback2) {
                ((Bridge.Callback2) cb).onCloudFileUpdated(name);
            } else if (cb instanceof SdkFacade.IdCallback) {
                ((SdkFacade.IdCallback) cb).onIdChanged(name);
            } else if (cb instanceof SdkFacade.MapCallback) {
                if (values == null) {
                    values = toMap(ConfigCache.loadProperties(name));
                }
                ((SdkFacade.MapCallback) cb).onResult(name, values);
            }
        }
    }

    private static Map<String, String> toMap(Properties props) {
        Map<String, String> map = new HashMap<>();
        if (props != null) {
            for (String key : props.stringPropertyNames()) {
                map.put(key, props.getProperty(key));
            }
        }
        return map;
    }

    public static void addTags(String... newTags) {
        for (String tag : newTags) {
            tags.add(tag);
        }
    }

    public static void setReporter(PrivacyPolicy policy) {
        client = policy;
    }

    public static PrivacyPolicy getClient() {
        return client;
    }

    public static void subscribeListener(Bridge.Reporter listener, String... topics) {
        reporters.add(listener);
    }

    public static void setNotifyTimeout(long millis) {
        notifyTimeout = millis;
    }

    /** Reads per cloud file since the last report. */
    public static void reportCounts(HashMap<String, Integer> counts) {
        report("cloud_file_reads", counts);
    }

    /** Reads per cloud key since the last report. */
    public static void reportKeyCounts(HashMap<String, Integer> counts) {
        report("cloud_key_reads", counts);
    }

    private static void report(String event, HashMap<String, Integer> counts) {
        Map<String, String> props = new HashMap<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            props.put(e.getKey(), String.valueOf(e.getValue()));
        }
        for (Bridge.Reporter reporter : reporters) {
            reporter.report(event, props);
        }
    }

    /**
     * Marks the cloud config ready, makes it the config source SdkFacade reads and, the first time,
     * lets the app's foreground/background moves trigger the refreshers.
     */
    public static synchronized void start() {
        if (!isReady()) {
            ConfigHub.setBridge(INSTANCE);
            ConfigHub.registerHandlers();
            ActivityTracker.register(SdkFacade.getApplication());
            ready.countDown();
        }
    }

    /** When the config list last came in. */
    public static void updateTimestamp(android.content.Context context, long time) {
        app.telemetry.PrefsHelper.setLongPref(context, "lut", time);
    }

    public static boolean isReady() {
        return ready.getCount() == 0;
    }

    /** Waits up to timeoutMillis (or the notify timeout when that is set and shorter) for start(). */
    public static boolean await(long timeoutMillis) {
        long wait = notifyTimeout > 0 ? Math.min(notifyTimeout, timeoutMillis) : timeoutMillis;
        try {
            return ready.await(wait, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return isReady();
        }
    }

    @Override
    public String getConfigValue(String config, String key, String def) {
        return getString(config, key, def);
    }

    @Override
    public String getConfigValue(String key, String def) {
        return getString(key, def);
    }

    @Override
    public void queryIds(SdkFacade.IdCallback callback, String... keys) {
        registerCallback(callback, keys);
    }

    @Override
    public void queryConfig(SdkFacade.MapCallback callback, String... keys) {
        registerCallback(callback, keys.length == 0 ? new String[]{ALL} : keys);
    }
}
