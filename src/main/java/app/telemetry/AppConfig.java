package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.zenvenix.core.SdkFacade;

/**
 * Cloud values the refreshers stored, kept across restarts.
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    private static SharedPreferences values() {
        return SdkFacade.getContext().getSharedPreferences("cloud_values", Context.MODE_PRIVATE);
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
        return values().getString(key, null);
    }

    public static void saveEntries(List<CacheEntry> entries) {
        SharedPreferences.Editor editor = values().edit();
        for (CacheEntry entry : entries) {
            editor.putString(entry.key, entry.value);
        }
        editor.commit();
    }
}
