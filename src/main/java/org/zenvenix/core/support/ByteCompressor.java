package org.zenvenix.core.support;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/** GZIP of the event extras before they are Base64-encoded. */
public final class ByteCompressor {
    private ByteCompressor() {
    }

    public static byte[] encode(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gz = new GZIPOutputStream(out);
            gz.write(data);
            gz.close();
            return out.toByteArray();
        } catch (Exception e) {
            return data;
        }
    }
}
