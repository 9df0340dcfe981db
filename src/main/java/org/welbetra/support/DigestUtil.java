package org.welbetra.support;

import java.security.MessageDigest;

public final class DigestUtil {
    /** The digest of bytes under the named algorithm, or null when the algorithm is unknown. */
    public static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (Exception e) {
            return null;
        }
    }
}
