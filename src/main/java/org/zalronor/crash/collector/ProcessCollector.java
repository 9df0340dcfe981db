package org.zalronor.crash.collector;

import android.app.Application;
import android.os.Process;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the ids of the crashing process and thread.
 */
public class ProcessCollector extends CrashHandler {
    private final Application application;

    public ProcessCollector(Application application) {
        this.application = application;
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        CrashCore.CrashStorage storage = core.getStorage();
        storage.writeString("pid", String.valueOf(Process.myPid()));
        storage.writeString("uid", String.valueOf(application.getApplicationInfo().uid));
        if (t != null) {
            storage.writeString("thread", t.getName());
        }
    }
}
