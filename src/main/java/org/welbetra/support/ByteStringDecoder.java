package org.welbetra.support;

/**
 * The project keeps some names as encoded byte arrays; they stay encoded. decode() decodes
 * nothing and returns null, so its callers take their no-name path (AccountTable finds no
 * legacy database to migrate).
 */
public class ByteStringDecoder {
    public static String decode(byte[] bytes) {
        return null;
    }
}
