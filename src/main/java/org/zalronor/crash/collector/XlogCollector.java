package org.zalronor.crash.collector;

import android.content.Context;

import java.io.File;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Adds the app's own log files (files/xlog/*.xlog) to the bundle.
 */
public class XlogCollector extends CrashHandler {
    private final Context context;

    public XlogCollector(Context context) {
        this.context = context;
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        File[] logs = new File(context.getFilesDir(), "xlog").listFiles();
        if (logs == null) {
            return;
        }
        for (File log : logs) {
            try {
                if (log.getName().endsWith(".xlog")) {
                    core.getFileStore().saveFile(log.getName(), log);
                }
            } catch (Throwable ignore) {
            }
        }
    }
}
