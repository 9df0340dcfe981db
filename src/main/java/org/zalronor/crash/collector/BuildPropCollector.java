package org.zalronor.crash.collector;

import android.os.Build;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

/**
 * Writes the build properties that name the device's firmware.
 */
public class BuildPropCollector extends CrashHandler {
    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        CrashCore.CrashStorage storage = core.getStorage();
        storage.writeString("ro.build.fingerprint", Build.FINGERPRINT);
        storage.writeString("ro.build.display.id", Build.DISPLAY);
        storage.writeString("ro.product.brand", Build.BRAND);
        storage.writeString("ro.build.version.release", Build.VERSION.RELEASE);
    }
}
