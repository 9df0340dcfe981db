package org.zalronor.crash.collector;

import android.content.Context;
import android.util.DisplayMetrics;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the screen size in pixels and its density.
 */
public class DisplayCollector extends CrashHandler {
    private final Context context;

    public DisplayCollector(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        core.getStorage().writeString("display", dm.widthPixels + "x" + dm.heightPixels + ";" + dm.densityDpi);
    }
}
