/*
 * Returns the CRC-32 of a byte array as a value from 0 to 2^32-1, or -1 when update throws.
 */
package org.melberio.sdk.util;

import java.util.zip.CRC32;

public class Crc32Util {

    public static long checksum(byte[] bytes) {
        try {
            CRC32 checksum = new CRC32();
            checksum.update(bytes);
            return checksum.getValue();
        } catch (Exception e) {
        }
        return -1;
    }
}
