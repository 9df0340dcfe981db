package org.DataException.io.util;

import java.io.Closeable;

/**
 * Closes streams, ignoring null and any error on close.
 */
public final class IoUtils {

    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeSafely(Closeable c) {
        closeQuietly(c);
    }
}
