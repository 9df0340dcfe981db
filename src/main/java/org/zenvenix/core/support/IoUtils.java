package org.zenvenix.core.support;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

/**
 * Stream helpers: closing that ignores null and any error on close (under the names the callers
 * use), and reading a stream fully.
 */
public class IoUtils {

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

    public static void closeInput(InputStream in) {
        closeQuietly(in);
    }

    public static void closeOutput(OutputStream out) {
        closeQuietly(out);
    }

    public static void closeReader(Reader reader) {
        closeQuietly(reader);
    }

    public static void closeReaderQuietly(Reader reader) {
        closeQuietly(reader);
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

    /** Reads the stream to its end. */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
