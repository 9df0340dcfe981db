/*
 * Converts between byte arrays and standard Base64 text that uses '=' padding and has no line
 * breaks. Both directions are driven by two lookup tables that the static initializer fills at
 * class load. encode turns each 6-bit group into a char through ENCODE_TABLE. decode first strips
 * whitespace from a copy of the input, then maps chars back through DECODE_TABLE, where -1 marks a
 * char outside the alphabet. Malformed input gives null rather than an exception.
 */
package crypto.codec;

public final class Base642 {

    public static final byte[] DECODE_TABLE = new byte[128];

    public static final char[] ENCODE_TABLE = new char[64];

    public static boolean isPadding(char octect) {
        return octect == '=';
    }

    /**
     * The c < 128 test runs first, so a char outside ASCII is rejected before it can index past
     * the 128-entry table; '=' maps to -1, so it also counts as invalid here.
     */
    public static boolean isValidBase64Char(char c) {
        return (c < 128) && (DECODE_TABLE[c] != -1);
    }

    public static byte[] decode(String s) {
        if (s == null) {
            return null;
        }

        char[] encodedData = s.toCharArray();
        // Whitespace is compacted inside the char array copy, so the String itself is untouched
        // and len counts only the kept chars: "TW E=\n" gives len 4.
        int len = removeWhitespace(encodedData);

        // A count that is not a multiple of 4 fails, so unpadded input such as "TWE" yields null.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuadruple = len / 4;

        // Empty or whitespace-only input decodes to an empty array, not null.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 0;
        char d1 = 0;
        char d2 = 0;
        char d3 = 0;
        char d4 = 0;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full quadruples; when the last one is padded, a shorter copy is returned
        // instead.
        decodedData = new byte[numberQuadruple * 3];

        // Every quadruple but the last is decoded here. An '=' in these fails isValidBase64Char,
        // so padding is accepted only at the end.
        for (; i < numberQuadruple - 1; i++) {

            if (!isValidBase64Char(d1 = encodedData[encodedIndex++])
                    || !isValidBase64Char(d2 = encodedData[encodedIndex++])
                    || !isValidBase64Char(d3 = encodedData[encodedIndex++])
                    || !isValidBase64Char(d4 = encodedData[encodedIndex++])) {
                return null;
            }

            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];

            // Four 6-bit values become three bytes, split 6+2, 4+4 and 2+6 bits; table values are
            // 0..63, so no sign bit enters the shifts.
            decodedData[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) ((b3 << 6) | b4);
        }

        if (!isValidBase64Char(d1 = encodedData[encodedIndex++])
                || !isValidBase64Char(d2 = encodedData[encodedIndex++])) {
            return null;
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];

        d3 = encodedData[encodedIndex++];
        d4 = encodedData[encodedIndex++];

        // Example "TWE=": T=19, W=22, E=4. The one-pad branch gives 76|1=77 ('M') and 96|1=97
        // ('a'); b3&3 is 0, so "Ma" is returned.
        if (!isValidBase64Char(d3) || !isValidBase64Char(d4)) {
            if (isPadding(d3) && isPadding(d4)) {
                // With "==" only 8 bits are carried, so the low 4 bits of the second char must be
                // zero; "TX==" is rejected.
                if ((b2 & 0xf) != 0) {
                    return null;
                }

                // dataIndex equals i*3 here, so it points at the single extra slot.
                byte tmp[] = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[dataIndex] = (byte) ((b1 << 2) | (b2 >> 4));

                return tmp;
            } else if (!isPadding(d3) && isPadding(d4)) {
                b3 = DECODE_TABLE[d3];

                // In a one-pad group the low 2 bits of the third char carry no data and must be
                // zero.
                if ((b3 & 3) != 0) {
                    return null;
                }

                byte tmp[] = new byte[(i * 3) + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);

                tmp[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
                tmp[dataIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));

                return tmp;
            } else {
                return null;
            }
        } else {
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];

            decodedData[dataIndex++] = (byte) ((b1 << 2) | (b2 >> 4));
            decodedData[dataIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            decodedData[dataIndex++] = (byte) ((b3 << 6) | b4);

        }

        return decodedData;
    }

    public static boolean isWhitespace(char octect) {
        return (octect == 0x20 || octect == 0xD || octect == 0xA || octect == 0x9);
    }

    /**
     * Moves every char that is not space, CR, LF or tab toward the front of the same array and
     * returns how many were kept. Slots past that count keep stale chars. Null returns 0.
     */
    public static int removeWhitespace(char[] data) {
        if (data == null)
            return 0;

        // count characters that's not whitespace
        int newSize = 0;
        int len = data.length;

        // loop over data and count all of the non-whitespace characters
        for (int i = 0; i < len; ++i) {
            char dataS = data[i];

            if (!isWhitespace(dataS))
                data[newSize++] = dataS;
        }
        return newSize;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        // Every 3 bytes become 4 chars, and 1 or 2 leftover bytes (8 or 16 bits) add one padded
        // group. For 5 bytes: 40 bits, dataLength 1, remainder 16, giving 8 chars.
        int dataBits = data.length * 8;
        int fewerThan24bits = dataBits % 24;
        int dataLength = dataBits / 24;
        int encodedDataLength = (fewerThan24bits != 0 ? dataLength + 1 : dataLength) * 4;
        char[] out = new char[encodedDataLength];
        int i = 0;

        int dataIndex = 0;
        int encodedIndex = 0;

        for (; i < dataLength; i++) {

            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];
            byte b3 = data[dataIndex++];

            byte l = (byte) (b2 & 0x0f);
            byte k = (byte) (b1 & 0x03);

            // The >> operator copies the sign bit in, so for a negative byte the XOR clears those
            // copied bits: for 0xFF, -1 >> 2 ^ 0xc0 leaves 0x3F after the byte cast. val2 and val3
            // do the same for shifts of 4 and 6.
            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            out[encodedIndex++] = ENCODE_TABLE[val1];
            // k (low 2 bits of b1) and l (low 4 bits of b2) join the high bits of the following
            // byte to form the middle two 6-bit groups.
            out[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];
            out[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
            out[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        if (fewerThan24bits == 8) {
            byte b1 = data[dataIndex];
            byte k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
                    : (byte) ((b1) >> 2 ^ 0xc0);

            out[encodedIndex++] = ENCODE_TABLE[val1];
            out[encodedIndex++] = ENCODE_TABLE[k << 4];
            // encode two '='s
            out[encodedIndex++] = '=';
            out[encodedIndex] = '=';
        } else if (fewerThan24bits == 16) {
            // Two leftover bytes, e.g. 0x4D 0x61: 19 'T', (1<<4)|6=22 'W', 1<<2=4 'E', then '='
            // gives "TWE=".
            byte b1 = data[dataIndex++];
            byte b2 = data[dataIndex++];

            byte l = (byte) (b2 & 0x0f);
            byte k = (byte) (b1 & 0x03);

            byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            out[encodedIndex++] = ENCODE_TABLE[val1];
            out[encodedIndex++] = ENCODE_TABLE[(k << 4) | val2];
            out[encodedIndex++] = ENCODE_TABLE[l << 2];

            // encode one '='
            out[encodedIndex] = '=';
        }

        return new String(out);
    }

    static {
        // Every entry starts as -1, so only the 64 alphabet chars set below get a value.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) 0xff;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (int i = 0, j = 26; i <= 25; i++, j++)
            ENCODE_TABLE[j] = (char) ('a' + i);

        for (int i = 0, j = 52; i <= 9; i++, j++)
            ENCODE_TABLE[j] = (char) ('0' + i);

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
