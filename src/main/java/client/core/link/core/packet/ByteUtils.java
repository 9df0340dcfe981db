package client.core.link.core.packet;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Big-endian encodings of the packet fields.
 */
public final class ByteUtils {

    public static byte[] byteToBytes(final byte b) {
        return new byte[]{b};
    }

    // One byte per char: the protocol letters are ASCII.
    public static byte[] charsToBytes(final char... chars) {
        final byte[] out = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            out[i] = (byte) chars[i];
        }
        return out;
    }

    public static byte[] shortToBytes(final short s) {
        return ByteBuffer.allocate(2).putShort(s).array();
    }

    public static byte[] longToBytes(final long l) {
        return ByteBuffer.allocate(8).putLong(l).array();
    }

    public static byte[] emptyShortBytes() {
        return new byte[2];
    }

    public static byte[] emptyIntBytes() {
        return new byte[4];
    }

    public static byte[] concat(final byte[]... parts) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (final byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
