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
}
