package app.telemetry;

import java.util.ArrayList;
import java.util.List;

import org.zenvenix.core.SdkFacade;

/**
 * Where cloud values by key come from: the config list's key values are kept as one cloud file,
 * VALUES, replaced like any other cloud file.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    public static final String VALUES = "cloud_values.prop";
    private static final List<CacheRecord> pages = new ArrayList<>();
    private static final List<StatsEntry> entries = new ArrayList<>();
    private static final java.util.Map<String, String> latest = new java.util.HashMap<>();

    private AppConfig() {
    }

    /** The downloaded cloud files, to be loaded ahead of use. */
    public static List<String> getPreloadNames() {
        List<String> names = new ArrayList<>();
        String[] files = PatchFiles.getDir(SdkFacade.getContext()).list();
        if (files != null) {
            for (String name : files) {
                names.add(name);
            }
        }
        return names;
    }

    public static String getString(String key) {
        return ConfigCache.getString(VALUES, key, null);
    }

    /** The config-list records taken so far. */
    public static synchronized List<CacheRecord> getPages() {
        return new ArrayList<>(pages);
    }

    /** Takes new records in place of any held under the same names. */
    public static synchronized void removeRecords(List<CacheRecord> records) {
        for (CacheRecord record : records) {
            for (int i = pages.size() - 1; i >= 0; i--) {
                if (pages.get(i).name.equals(record.name)) {
                    pages.remove(i);
                }
            }
            pages.add(record);
        }
    }

    public static synchronized void saveEntries(List<StatsEntry> list) {
        entries.clear();
        entries.addAll(list);
    }

    /** Drops the key values whose module is no longer among the saved entries. */
    public static synchronized void flush() {
        java.util.Set<String> modules = new java.util.HashSet<>();
        for (StatsEntry entry : entries) {
            modules.add(entry.name);
        }
        java.util.Set<String> gone = new java.util.HashSet<>();
        for (java.util.Map.Entry<String, String> e : latest.entrySet()) {
            if (!modules.contains(e.getValue())) {
                gone.add(e.getKey());
            }
        }
        latest.keySet().removeAll(gone);
        ConfigCache.evictKeys(gone);
    }

    /** Keeps the key values of changed modules and makes them what typed reads by key answer. */
    public static synchronized void saveLatest(List<ErrorStrings> items) {
        java.util.Map<String, String> values = new java.util.HashMap<>();
        for (ErrorStrings item : items) {
            latest.put(item.key, item.module);
            values.put(item.key, item.value);
        }
        ConfigCache.putAllStrings(values);
    }
}
