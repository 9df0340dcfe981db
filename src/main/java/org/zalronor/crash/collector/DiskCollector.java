package org.zalronor.crash.collector;

import android.os.Environment;
import android.os.StatFs;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the free and total bytes of the data partition.
 */
public class DiskCollector extends CrashHandler {
    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        core.getStorage().writeString("disk", fs.getAvailableBytes() + "/" + fs.getTotalBytes());
    }
}
