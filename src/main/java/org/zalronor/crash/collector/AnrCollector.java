package org.zalronor.crash.collector;

import android.content.Context;

import java.io.File;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Adds the system's ANR traces file to the bundle when it can be read.
 */
public class AnrCollector extends CrashHandler {
    private static final File TRACES = new File("/data/anr/traces.txt");

    public AnrCollector(Context context) {
    }

    public static boolean isAnrFile(String name) {
        return name.startsWith("traces");
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        try {
            if (TRACES.canRead()) {
                core.getFileStore().saveFile(TRACES.getName(), TRACES);
            }
        } catch (Throwable ignore) {
        }
    }
}
