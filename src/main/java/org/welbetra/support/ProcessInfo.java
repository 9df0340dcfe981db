package org.welbetra.support;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;

/**
 * Name of the current process, read once.
 */
public final class ProcessInfo {
    private static String name;

    public static String get() {
        return getProcessName();
    }

    public static synchronized String getProcessName() {
        if (name == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                name = Application.getProcessName();
            } else {
                try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                    byte[] buf = new byte[256];
                    int len = 0;
                    for (int n; len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0; ) {
                        len += n;
                    }
                    int end = 0;
                    while (end < len && buf[end] != 0) {
                        end++;
                    }
                    name = new String(buf, 0, end);
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return name;
    }
}
