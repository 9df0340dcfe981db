package org.servicekit.core.system;

import java.io.BufferedReader;
import java.io.FileReader;

public final class MemoryInfo {
    /** MemTotal of /proc/meminfo, in kB; 0 when it can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
