package org.zalronor.crash.collector;

import android.content.Context;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the resources' configuration (locale, orientation, screen size).
 */
public class ConfigCollector extends CrashHandler {
    private final Context context;

    public ConfigCollector(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        core.getStorage().writeString("configuration", context.getResources().getConfiguration().toString());
    }
}
