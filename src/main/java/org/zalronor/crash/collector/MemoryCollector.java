package org.zalronor.crash.collector;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the Java heap figures of this process, in bytes.
 */
public class MemoryCollector extends CrashHandler {
    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        Runtime rt = Runtime.getRuntime();
        CrashCore.CrashStorage storage = core.getStorage();
        storage.writeString("heap_max", String.valueOf(rt.maxMemory()));
        storage.writeString("heap_total", String.valueOf(rt.totalMemory()));
        storage.writeString("heap_free", String.valueOf(rt.freeMemory()));
    }
}
