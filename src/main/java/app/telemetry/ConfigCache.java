/*
 * Caches configuration in two layers of static state: single string values by key, and whole .prop
 * files loaded through PatchFiles and read key by key. String values come from AppConfig or are
 * pushed in by the put and update methods. Two negative caches, noLoadKeys and missingFiles, make
 * repeated lookups of absent keys or unreadable files return the default without loading again.
 * Successful .prop reads are counted per file name in a CountBatchHandler that passes batches to
 * CloudManager.reportCounts. The put, update and remove methods also clear noLoadKeys, except
 * putEntries, dropRecords and evictKeys, which touch only the string cache.
 */
package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.text.StringsKt;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.support.IoUtils;

public final class ConfigCache {
    public static final ConfigCache INSTANCE = new ConfigCache();

    /**
     * Holds up to 500 entries, since LruCache counts each entry as 1 unless sizeOf is overridden;
     * the least recently used key is evicted first.
     */
    private static final LruCache<String, String> stringCache = new LruCache<>(500);
    /**
     * Sized by property count rather than by file, so the 500 limit is shared across files:
     * caching a 300-property file next to another of 300 evicts the older one. A file with more
     * than 500 properties is evicted as soon as it is put, so it is reloaded on every read.
     */
    public static final LruCache<String, Properties> propertiesCache = new LruCache<String, Properties>(500) {
        @Override
        public int sizeOf(String key, Properties value) {
            return value.size();
        }
    };
    /**
     * Keys that loadFromSource found nowhere; getString(key, default) returns the default for them
     * at once until updateExisting, putAllStrings or removeEntries takes the key out.
     */
    private static final CopyOnWriteArraySet<String> noLoadKeys = new CopyOnWriteArraySet<>();
    /**
     * Files that failed to load; getString skips them until CloudManager.notifyName removes them.
     */
    public static final HashSet<String> missingFiles = new HashSet<>();

    static {
        // Created but never kept, so it never receives messages.
        new CountBatchHandler() {

            @Override
            protected void onFlush(HashMap<String, Integer> batch) {
                CloudManager cm = CloudManager.INSTANCE;
                CloudManager.reportKeyCounts(batch);
            }
        };
    }

    /**
     * Counts successful reads from .prop files, keyed by file name, and passes each batch to
     * CloudManager.reportCounts.
     */
    private static final CountBatchHandler countHandler = new CountBatchHandler() {

        @Override
        protected void onFlush(HashMap<String, Integer> batch) {
            CloudManager cm = CloudManager.INSTANCE;
            CloudManager.reportCounts(batch);
        }
    };

    private ConfigCache() {
    }

    /**
     * Unlike getString, a failed load here leaves no trace: nothing is cached and the name is not
     * added to missingFiles, so a later read tries to load again.
     */
    static void cacheProperties(String name) {
        Properties props = loadProperties(name);
        if (props != null) {
            propertiesCache.put(name, props);
        }
    }

    public static void updateExisting(Map<String, String> settings) {
        // The snapshot is taken once before the loop, so only keys cached before the call are
        // overwritten and uncached keys are not inserted. With settings {a=1, b=2} and only a
        // cached, a becomes 1 and b stays uncached, yet b still leaves noLoadKeys, so its next
        // lookup goes to loadFromSource again.
        Map<String, String> existing = stringCache.snapshot();
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (existing.containsKey(key)) {
                stringCache.put(key, value);
            }
            noLoadKeys.remove(key);
        }
    }

    /**
     * Stores every entry, cached or not, and clears each key from noLoadKeys so getString no
     * longer returns the default early for it.
     */
    public static void putAllStrings(Map<String, String> settings) {
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringCache.put(key, value);
            noLoadKeys.remove(key);
        }
    }

    public static void preloadAll() {
        AppConfig config = AppConfig.INSTANCE;
        for (String name : AppConfig.getPreloadNames()) {
            cacheProperties(name);
        }
    }

    /**
     * Returns null when there is no context, when PatchFiles gives no stream for the name, or when
     * any step throws. The stream passes through PropsInputStream, whose skipHeader runs before
     * Properties reads the rest as UTF-8.
     */
    public static Properties loadProperties(String name) {
        Context context = SdkFacade.getContext();
        InputStream in = null;
        try {
            PatchFiles patchFiles = PatchFiles.INSTANCE;
            if (context == null) {
                return null;
            }
            in = PatchFiles.openStream(context, name);
            if (in == null) {
                return null;
            }
            Properties props = new Properties();
            PropsInputStream wrapped = new PropsInputStream(in);
            wrapped.skipHeader();
            props.load(new InputStreamReader(wrapped, "utf8"));
            wrapped.close();
            return props;
        } catch (Exception e) {
            // On failure only the raw stream is closed here; on success the wrapper was closed
            // instead.
            IoUtils.closeQuietly(in);
            return null;
        }
    }

    /**
     * Checks run in order: empty key, a name not ending in ".prop" (case-sensitive), a name
     * already in missingFiles, then an empty name; each returns the default without loading.
     */
    public static String getString(String fileName, String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (!StringsKt.endsWith(fileName, ".prop", false)) {
            return defaultValue;
        }
        synchronized (missingFiles) {
            if (missingFiles.contains(fileName)) {
                return defaultValue;
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            return defaultValue;
        }
        Properties props = propertiesCache.get(fileName);
        if (props == null) {
            props = loadProperties(fileName);
            if (props != null) {
                propertiesCache.put(fileName, props);
            }
        }
        if (props != null) {
            // Only reads from a loaded file are counted, including reads where the key is absent
            // and the default comes back.
            countHandler.record(fileName);
            return props.getProperty(key, defaultValue);
        }
        // For example, getString("a.prop", "k", "d") with no such file loads, fails and adds
        // "a.prop", so every later call returns "d" at the missingFiles check without reading.
        synchronized (missingFiles) {
            missingFiles.add(fileName);
        }
        return defaultValue;
    }

    /**
     * The default is passed down as a string, so a missing key parses back to it: getInt("x", 5)
     * gets "5" and returns 5. An empty or non-numeric value, or any exception, also yields the
     * default.
     */
    public static int getInt(String key, int defaultValue) {
        try {
            String value = getString(key, String.valueOf(defaultValue));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads from the named .prop file. Only NumberFormatException is caught, so a value of "abc"
     * returns the default, while other exceptions from getString propagate.
     */
    public static int getInt(String tag, String key, int defaultValue) {
        String value = getString(tag, key, String.valueOf(defaultValue));
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        try {
            String value = getString(key, String.valueOf(defaultValue));
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * The default goes through String.valueOf and back, so getDouble("x", 0.5) with no value
     * returns 0.5; an unparsable value also falls through the empty catch to the default.
     */
    public static double getDouble(String key, double defaultValue) {
        try {
            String value = getString(key, String.valueOf(defaultValue));
            if (value != null) {
                return Double.parseDouble(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    /**
     * While an experiment is enabled for the key, null is returned without marking the key, so
     * each lookup tries again. Only when AppConfig also has no value is the key added to
     * noLoadKeys.
     */
    private static String loadFromSource(String key) {
        ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
        if (experimentCenter.hasEnabledExperimentFor(key)) {
            return null;
        }
        AppConfig config = AppConfig.INSTANCE;
        String fallback = AppConfig.getString(key);
        if (fallback != null) {
            return fallback;
        }
        noLoadKeys.add(key);
        return null;
    }

    /**
     * Unlike putAllStrings, this leaves noLoadKeys untouched, so a key already in it keeps
     * returning the default from getString(key, default) even after its value is cached.
     */
    public static void putEntries(List<CacheEntry> entries) {
        for (CacheEntry entry : entries) {
            stringCache.put(entry.key, entry.value);
        }
    }

    public static void removeEntries(ArrayList<CacheEntry> entries) {
        for (CacheEntry entry : entries) {
            stringCache.remove(entry.key);
            noLoadKeys.remove(entry.key);
        }
    }

    public static String getString(String key, String defaultValue) {
        // The noLoadKeys check comes before the empty-key check; both return the default without
        // touching the cache.
        if (noLoadKeys.contains(key)) {
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        String value = stringCache.get(key);
        if (value == null) {
            value = loadFromSource(key);
            if (value != null) {
                stringCache.put(key, value);
            }
        }
        // startExperimentsFor runs on every call that passes the early checks, whether the value
        // came from the cache, came from loadFromSource, or was absent.
        ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
        experimentCenter.startExperimentsFor(key);

        return value != null ? value : defaultValue;
    }

    /** Forgets the cached values of the items' keys before they are stored again. */
    public static void dropRecords(List<ErrorStrings> items) {
        for (ErrorStrings item : items) {
            stringCache.remove(item.key);
        }
    }

    /**
     * Clears only the string cache; keys in noLoadKeys stay there.
     */
    public static void evictKeys(Set<String> keys) {
        for (String key : keys) {
            stringCache.remove(key);
        }
    }

    /**
     * Batches counts per key on the main looper and hands them to onFlush; each instance keeps its
     * own counts.
     */
    public static abstract class CountBatchHandler extends Handler {
        private final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
        private static final long DELAY_MS = 300_000L;

        public CountBatchHandler() {
            super(Looper.getMainLooper());
        }

        public final void record(String key) {
            Integer current = counts.get(key);
            if (current == null) {
                counts.put(key, 1);
            } else {
                counts.put(key, current + 1);
            }

            // With 50 or more distinct keys pending, the queued flush is replaced by one at the
            // front of the queue. Otherwise any pending flush is pushed back to 300000 ms, five
            // minutes, after this record, so a steady stream of records under 50 keys flushes only
            // after a five-minute gap.
            if (counts.size() >= 50) {
                removeMessages(2);
                sendMessageAtFrontOfQueue(obtainMessage(2));
            } else {
                removeMessages(2);
                sendEmptyMessageDelayed(2, DELAY_MS);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            // Message code 2 is the only one handled, and an empty map never reaches onFlush.
            if (msg.what == 2 && !counts.isEmpty()) {
                // onFlush gets a copy built by removing each entry from counts, so counts recorded
                // meanwhile stay for the next batch.
                HashMap<String, Integer> snapshot = new HashMap<>();
                for (String k : counts.keySet()) {
                    Integer v = counts.remove(k);
                    if (v != null) {
                        snapshot.put(k, v);
                    }
                }
                onFlush(snapshot);
            }
        }

        /**
         * Receives each key with the number of records made since the last flush.
         */
        protected abstract void onFlush(HashMap<String, Integer> batch);
    }
}
