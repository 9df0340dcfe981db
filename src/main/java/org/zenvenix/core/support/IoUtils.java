package org.zenvenix.core.support;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
