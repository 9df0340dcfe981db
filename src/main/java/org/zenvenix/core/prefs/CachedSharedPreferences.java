package org.zenvenix.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SharedPreferences that keeps edits in an in-memory cache until they are written
 * to the underlying preferences.
 */

public class CachedSharedPreferences implements SharedPreferences {

    private final Context context;
    private final String name;
    private final SharedPreferences delegate;
    /**
     * One thread shared by all instances, so background writes run in the order apply was called.
     */
    private static final Executor writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Weak references let unused instances be collected. A later lookup for the same name then
     * creates a fresh instance with an empty cache.
     */
    private static final HashMap<String, WeakReference<SharedPreferences>> instances = new HashMap<>(5);
    /**
     * Maps each key to its latest value that has not yet been written. A removed key holds this
     * preferences instance as its value.
     */
    private final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>(10);
    /**
     * True while a cached clear has not yet reached disk. During that time the stored values are
     * ignored and only the cache counts.
     */
    private final AtomicBoolean pendingWrite = new AtomicBoolean(false);

    /**
     * Serializes moving editor changes into the cache across all editors of this instance.
     */
    private final Object lock = new Object();

    @Override
    public boolean contains(String key) {
        // A removal marker hides the key even when the stored preferences still hold it.
        if (cache.containsKey(key)) {
            // this instance is cached as the marker of a removed key
            if (getCachedValue(key) == this) {
                return false;
            }
        }
        // After a clear, stored keys no longer count, so only cached keys are reported.
        if (pendingWrite.get()) {
            return cache.containsKey(key);
        }
        return cache.containsKey(key) ? true : delegate.contains(key);
    }

    @Override
    public Editor edit() {
        return new CachedEditor();
    }

    @Override
    public Map<String, ?> getAll() {
        if (pendingWrite.get()) { // after a clear the stored values are no longer valid
            Map<String, Object> cached = snapshotCache();
            cached.values().removeAll(Collections.singleton(this));
            return cached;
        } else {
            // Starts from the stored values and overlays the cached ones. The result is a copy.
            ConcurrentHashMap<String, Object> diff = new ConcurrentHashMap<String, Object>(delegate.getAll());
            diff.putAll(snapshotCache());
            diff.values().removeAll(Collections.singleton(this));
            return diff;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        Boolean b = this.getCached(key, defValue);
        // A null from getCached means the key is not cached, so the stored preferences decide.
        return b != null ? b : delegate.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        Float b = this.getCached(key, defValue);
        return b != null ? b : delegate.getFloat(key, defValue);
    }


    @Override
    public int getInt(String key, int defValue) {
        Integer b = this.getCached(key, defValue);
        return b != null ? b : delegate.getInt(key, defValue);
    }


    @Override
    public long getLong(String key, long defValue) {
        Long b = this.getCached(key, defValue);
        return b != null ? b : delegate.getLong(key, defValue);
    }

    @Override
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        String b = this.getCached(key, defValue);
        return b != null || getCachedValue(key) == this || pendingWrite.get() ? b : delegate.getString(key, defValue);
    }

    @Override
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set b = this.getCached(key, defValues);
        return (Set<String>) (b != null || getCachedValue(key) == this || pendingWrite.get() ? b : delegate.getStringSet(key, defValues));
    }

    private synchronized void clearCache() {
        if (!cache.isEmpty()) {
            cache.clear();
        }
    }

    private <T> T getCached(String key, T def) {
        Object obj = getCachedValue(key);
        // The instance itself is the marker for a removed key.
        if (this.equals(obj)) { // the key was removed
            return def;
        }
        // After a clear, an uncached key returns the default instead of the stale stored value.
        if (pendingWrite.get()) { // after a clear only the cache counts
            return obj != null ? (T) obj : def;
        } else {
            return (T) obj;
        }
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(
            OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Cached value together with the number of pending writes for its key.
     */
    private static class CacheEntry {
        int refCount = 0;
        Object value;

        public CacheEntry(int refCount, Object o) {
            this.refCount = refCount;
            this.value = o;
        }
    }

    /**
     * @return a copy of the cached values
     */
    private synchronized Map<String, Object> snapshotCache() {
        Map<String, Object> diff = new ConcurrentHashMap<String, Object>(cache.size());
        for (Map.Entry<String, CacheEntry> c : cache.entrySet()) {
            diff.put(c.getKey(), c.getValue().value);
        }
        return diff;
    }

    /**
     * Each put adds one reference, so the entry stays until every pending write for the key has
     * flushed. For example, two applies on key "a" give refCount 2: the first flush leaves 1 and
     * the second removes the entry.
     */
    private synchronized void putCache(String key, Object obj) {
        if (cache.containsKey(key)) {
            CacheEntry e = cache.get(key);
            CacheEntry e1 = new CacheEntry(e.refCount + 1, obj);
            cache.put(key, e1);
        } else {
            cache.put(key, new CacheEntry(1, obj));
        }
    }

    private synchronized Object getCachedValue(String key) {
        if (cache.containsKey(key)) {
            CacheEntry e = cache.get(key);
            return e != null ? e.value : null;
        }
        return null;
    }


    private synchronized void releaseEntry(String key) {
        if (cache.containsKey(key)) {
            // The last reference removes the entry, after which reads fall through to the stored
            // preferences.
            if (cache.get(key).refCount <= 1) {
                cache.remove(key);
            } else {
                CacheEntry e = cache.get(key);
                CacheEntry e1 = new CacheEntry(--e.refCount, e.value);
                cache.put(key, e1);
            }
        }
    }

    private CachedSharedPreferences(Context context, String name, int mode) {
        Context applicationContext = context.getApplicationContext();
        // Prefers the application context so a long-lived instance does not hold a shorter-lived
        // one.
        this.context = applicationContext != null ? applicationContext : context;
        this.name = name;
        this.delegate = this.context.getSharedPreferences(name, mode);
    }

    private final class CachedEditor implements Editor {
        /**
         * Pending changes of this editor. A removal is stored as the preferences instance.
         */
        private final Map<String, Object> changes = new HashMap<String, Object>();

        /**
         * Every put, remove and clear is also recorded here; both commit and the background write
         * submit it.
         */
        private SharedPreferences.Editor delegateEditor = null;
        private boolean cleared = false;

        /**
         * Moves the given changes into the cache; removed keys are cached with the
         * preferences instance as marker.
         *
         * @param snapshot
         */
        private void commitToCache(Map<String, Object> snapshot) {
            synchronized (lock) {
                // A clear empties the cache before this editor's changes are added, and marks
                // stored values stale until written.
                if (cleared) {
                    clearCache();
                    cleared = false;
                    pendingWrite.set(true);
                }
                for (Map.Entry<String, Object> all : snapshot.entrySet()) {
                    String key = all.getKey();
                    Object value = all.getValue();
                    // A null value, such as putString with null, is cached as a removal.
                    if (value != this && value != null) {
                        putCache(key, value);
                    } else {
                        putCache(key, CachedSharedPreferences.this);
                    }
                }
            }
        }

        @Override
        public synchronized void apply() {
            // The snapshot keeps this apply's keys available to the background task after changes
            // is cleared.
            final Map<String, Object> snapshot = new HashMap<String, Object>(this.changes);
            final boolean clearing = cleared;
            commitToCache(snapshot);
            changes.clear();
            // writes the cached values to disk in the background
            Runnable toRun = new Runnable() {
                @Override
                public void run() {
                    // The cleared state ends once the write carrying the clear has finished.
                    for (Map.Entry<String, Object> e : snapshot.entrySet()) {
                        String key = e.getKey();
                        // Reads the current cached value, so a later apply's value for the same
                        // key can be written here.
                        Object value = getCachedValue(key);
                        if (value != null) {
                            if (value instanceof String) {
                                delegateEditor.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                delegateEditor.putInt(key, (Integer) value);
                            } else if (value instanceof Boolean) {
                                delegateEditor.putBoolean(key, (Boolean) value);
                            } else if (value instanceof Float) {
                                delegateEditor.putFloat(key, (Float) value);
                            } else if (value instanceof Long) {
                                delegateEditor.putLong(key, (Long) value);
                            } else if (value instanceof Set) {
                                delegateEditor.putStringSet(key, (Set<String>) value);
                            } else if (value instanceof CachedSharedPreferences) {
                                delegateEditor.remove(key);
                            }
                            // Releases the one reference that commitToCache added for this key in
                            // this apply.
                            releaseEntry(key);
                        }
                    }
                    // Also performs any clear recorded on the delegate editor.
                    delegateEditor.commit();
                    if (clearing) {
                        pendingWrite.set(false);
                    }
                }
            };
            writeExecutor.execute(toRun);
        }

        /**
         * See {@link Editor#clear()}.
         */
        @Override
        public synchronized Editor clear() {
            cleared = true;
            changes.clear();
            delegateEditor.clear();
            return this;
        }

        /**
         * See {@link Editor#commit()}.
         */
        @Override
        public synchronized boolean commit() {
            // Writes synchronously and then releases the same references that commitToCache added.
            Map<String, Object> snapshot = new HashMap<String, Object>(this.changes);
            commitToCache(snapshot);
            changes.clear();
            boolean success = delegateEditor.commit();
            cleared = false;
            pendingWrite.set(false);
            for (String key : snapshot.keySet()) {
                releaseEntry(key);
            }
            return success;
        }

        @Override
        public synchronized Editor putBoolean(String key, boolean value) {
            changes.put(key, value);
            delegateEditor.putBoolean(key, value);
            return this;
        }

        @Override
        public synchronized Editor putFloat(String key, float value) {
            changes.put(key, (Float) value);
            delegateEditor.putFloat(key, value);
            return this;
        }

        @Override
        public synchronized Editor putInt(String key, int value) {
            changes.put(key, (Integer) value);
            delegateEditor.putInt(key, value);
            return this;
        }

        @Override
        public synchronized Editor putLong(String key, long value) {
            changes.put(key, (Long) value);
            delegateEditor.putLong(key, value);
            return this;
        }

        @Override
        public synchronized Editor putString(String key, @Nullable String value) {
            changes.put(key, value);
            delegateEditor.putString(key, value);
            return this;
        }

        @Override
        public synchronized Editor putStringSet(String key, @Nullable Set<String> values) {
            changes.put(key, values);
            delegateEditor.putStringSet(key, values);
            return this;
        }

        @Override
        public synchronized Editor remove(String key) {
            // A key changed earlier in this editor loses that change and is cached as removed.
            if (changes.containsKey(key)) {
                changes.put(key, CachedSharedPreferences.this);
            } else {
                changes.put(key, CachedSharedPreferences.this);// marks the key as removed
            }
            delegateEditor.remove(key);
            return this;
        }

        private CachedEditor() {
            this.delegateEditor = delegate.edit();
        }

    }

    /**
     * @param context
     * @param name
     * @return preferences opened with {@link Context#MODE_PRIVATE}
     */
    public static SharedPreferences getSharedPreferences(Context context,
                                                         String name) {
        return getSharedPreferences(context, name, Context.MODE_PRIVATE);
    }

    /**
     * Returns the shared instance for the name, creating it if needed.
     *
     * @param context
     * @param name
     * @param mode
     * @return SharedPreferences
     */
    public static SharedPreferences getSharedPreferences(Context context,
                                                         String name, int mode) {
        if (context == null || TextUtils.isEmpty(name)) {
            new IllegalArgumentException(
                    "getSharedPreferences context | name can not be null");
        }
        Context applicationContext = context.getApplicationContext();
        context = applicationContext != null ? applicationContext
                : context;
        SharedPreferences preferences = null;
        // Lookup and creation share one lock, so concurrent callers for the same name get the same
        // live instance.
        synchronized (instances) {
            WeakReference<SharedPreferences> ref = instances.get(name);
            if (ref != null) {
                preferences = ref.get();
            }
            if (preferences == null) {
                preferences = new CachedSharedPreferences(context, name, mode);
                WeakReference<SharedPreferences> toPut = new WeakReference<SharedPreferences>(
                        preferences);
                instances.put(name, toPut);
            }
        }
        return preferences;
    }

}
