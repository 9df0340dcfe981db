package org.welbetra.core.support;

import android.os.Build;
import android.os.Process;

/** The running process as the CPU part of the device record names it. */
public final class DebugInfo {
    /** This process's id. */
    public static String getLogTag() {
        return String.valueOf(Process.myPid());
    }

    /** The API level the device runs. */
    public static int getLevel() {
        return Build.VERSION.SDK_INT;
    }
}
