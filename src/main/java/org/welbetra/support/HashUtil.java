package org.welbetra.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import org.synovan.core.ad.logger.HashUtils;

public final class HashUtil {
    /** MD5 of the text, in hex. */
    public static String hash(String text) {
        return HashUtils.md5(text);
    }

    /** MD5 of the bytes, in hex; "" for null. */
    public static String hashOf(byte[] data) {
        byte[] md5 = data == null ? null : DigestUtil.digest("MD5", data);
        return md5 == null ? "" : HashUtils.toHex(md5);
    }

    /** MD5 of the file's bytes, in hex; null when it can't be read. */
    public static String fileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            return HashUtils.toHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /** The signing key of the query: the MD5 of this app's signing certificate, in hex. */
    public static String getKey() {
        byte[] sig = SignatureHash.get();
        return sig == null ? "" : HashUtils.toHex(sig);
    }
}
