package org.iotools.common.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Fills the whole array; EOFException when the stream ends first. */
    public static void readFully(InputStream in, byte[] data) throws IOException {
        for (int off = 0, n; off < data.length; off += n) {
            n = in.read(data, off, data.length - off);
            if (n < 0) {
                throw new EOFException();
            }
        }
    }
}
