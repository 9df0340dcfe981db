/*
 * Computes an MD5 digest of a byte array and renders it as lowercase hexadecimal through a
 * singleton helper. md5 hashes the input and hands the raw digest to toHex for formatting.
 */
package app.util;

import java.security.MessageDigest;

public final class Continuation {
    public static final Continuation INSTANCE = new Continuation();

    private Continuation() {
    }

    public final String toHex(byte[] bytes) {
        StringBuffer buffer;
        StringBuffer target = buffer = new StringBuffer();
        int length = bytes.length;
        int i = 0;
        while (true) {
            int value;
            hex:
            {
                pad:
                {
                    if (i >= length) {
                        return buffer.toString();
                    }
                    int b = bytes[i];
                    // Each signed byte is mapped to 0..255, so -1 becomes 255 and prints as ff.
                    // Values below 16 get a leading 0, so 10 prints as 0a rather than a. An empty
                    // array yields an empty string.
                    value = b < 0 ? 256 + b : b;
                    // 小于 16 时补一个前导 0
                    if (value < 16) break pad;
                    target = buffer;
                    break hex;
                }
                target = buffer.append("0");
            }
            target.append(Integer.toHexString(value));
            ++i;
        }
    }

    public static final String md5(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            return INSTANCE.toHex(messageDigest.digest());
        } catch (Exception exception) {
            // Any failure, such as the algorithm being unavailable, returns null instead of
            // throwing.
            return null;
        }
    }
}
