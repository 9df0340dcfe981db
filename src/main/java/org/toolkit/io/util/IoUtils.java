package org.toolkit.io.util;

import java.io.Closeable;
import java.io.Reader;

public final class IoUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void closeReaderQuietly(Reader reader) {
        closeQuietly(reader);
    }
}
