package org.zalronor.crash.collector;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Adds the last 500 lines of this process's logcat as logcat.txt.
 */
public class LogcatCollector extends CrashHandler {
    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-t", "500", "--pid=" + android.os.Process.myPid()});
            core.getStorage().writeStream("logcat.txt", p.getInputStream());
        } catch (Throwable ignore) {
        }
    }
}
