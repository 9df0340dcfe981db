/*
 * Builds a thirty-slot table on a ProbeResult in one fixed sequence. encodeHeader opens it with
 * begin(30), passes each of its thirty arguments to a one-slot writer, and returns the value of
 * finish. Each writer puts one argument into one hard-coded slot and returns nothing, so the order
 * in which slots arrive comes entirely from the call sequence in encodeHeader. The array writers
 * are separate entry points: each writes a header carrying the array length, then the elements in
 * reverse index order, and returns endArray's result. encodeHeader calls none of them.
 */
package app.zenvarix.frame;

import CallbackResult.runtime.codec.ProbeResult;
import CallbackResult.runtime.codec.FrameEncoder;

/**
 * Writes a 30-field table.
 *
 * <p>Int fields are added in descending slot order, the byte fields last.
 */
public final class HeaderEncoder extends FrameEncoder {

    /**
     * Parameters run f0 to f29 in slot order, so slot n receives fn; f2, f3, f20 and f29 are bytes
     * and every other field is an int.
     */
    public static int encodeHeader(ProbeResult out,
            int f0, int f1, byte f2, byte f3, int f4, int f5, int f6,
            int f7, int f8, int f9, int f10, int f11, int f12,
            int f13, int f14, int f15, int f16, int f17, int f18,
            int f19, byte f20, int f21, int f22, int f23, int f24,
            int f25, int f26, int f27, int f28, byte f29) {
        // begin(30) comes before any put call, and its count matches slots 0 to 29, which the
        // writes below cover exactly once each.
        out.begin(30);
        // Slots 29, 20, 3 and 2 are left out of this int run because they hold bytes, so the run
        // has twenty-six writes from 28 down to 0.
        writeField28Fn(out, f28);
        writeField27Fn(out, f27);
        writeField26Fn(out, f26);
        writeField25Fn(out, f25);
        writeField24Fn(out, f24);
        writeField23Fn(out, f23);
        writeField22Fn(out, f22);
        writeField21Fn(out, f21);
        writeField19Fn(out, f19);
        writeField18Fn(out, f18);
        writeField17Fn(out, f17);
        writeField16Fn(out, f16);
        writeField15Fn(out, f15);
        writeField14Fn(out, f14);
        writeField13Fn(out, f13);
        writeField12Fn(out, f12);
        writeField11Fn(out, f11);
        writeField10Fn(out, f10);
        writeField9Fn(out, f9);
        writeField8Fn(out, f8);
        writeField7Fn(out, f7);
        writeField6Fn(out, f6);
        writeField5Fn(out, f5);
        writeField4Fn(out, f4);
        writeField1Fn(out, f1);
        writeField0Fn(out, f0);
        // The byte slots also go in descending order, 29, 20, 3, 2, so moving one of these calls
        // changes the order the table receives them.
        writeByteField29Fn(out, f29);
        writeByteField20Fn(out, f20);
        writeByteField3Fn(out, f3);
        writeByteField2Fn(out, f2);
        // Returns whatever out.finish() reports once all thirty slots are written.
        return finish(out);
    }

    /**
     * Slot 0 is written last among the int slots even though f0 is first in the parameter list.
     */
    public static void writeField0Fn(ProbeResult out, int value) {
        out.putValue(0, value, 0);
    }

    public static void writeField1Fn(ProbeResult out, int value) {
        // Slot 1 goes through putInt while its neighbours use putValue; slot 27 is the only other
        // int slot written that way.
        out.putInt(1, value, 0);
    }

    public static void writeField4Fn(ProbeResult out, int value) {
        out.putValue(4, value, 0);
    }

    public static void writeField5Fn(ProbeResult out, int value) {
        out.putValue(5, value, 0);
    }

    public static void writeField6Fn(ProbeResult out, int value) {
        out.putValue(6, value, 0);
    }

    public static void writeField7Fn(ProbeResult out, int value) {
        out.putValue(7, value, 0);
    }

    public static void writeField8Fn(ProbeResult out, int value) {
        out.putValue(8, value, 0);
    }

    public static void writeField9Fn(ProbeResult out, int value) {
        out.putValue(9, value, 0);
    }

    public static void writeField10Fn(ProbeResult out, int value) {
        out.putValue(10, value, 0);
    }

    public static void writeField11Fn(ProbeResult out, int value) {
        out.putValue(11, value, 0);
    }

    public static void writeField12Fn(ProbeResult out, int value) {
        out.putValue(12, value, 0);
    }

    public static void writeField13Fn(ProbeResult out, int value) {
        out.putValue(13, value, 0);
    }

    public static void writeField14Fn(ProbeResult out, int value) {
        out.putValue(14, value, 0);
    }

    public static void writeField15Fn(ProbeResult out, int value) {
        out.putValue(15, value, 0);
    }

    public static void writeField16Fn(ProbeResult out, int value) {
        out.putValue(16, value, 0);
    }

    public static void writeField17Fn(ProbeResult out, int value) {
        out.putValue(17, value, 0);
    }

    public static void writeField18Fn(ProbeResult out, int value) {
        out.putValue(18, value, 0);
    }

    public static void writeField19Fn(ProbeResult out, int value) {
        out.putValue(19, value, 0);
    }

    public static void writeField21Fn(ProbeResult out, int value) {
        out.putValue(21, value, 0);
    }

    public static void writeField22Fn(ProbeResult out, int value) {
        out.putValue(22, value, 0);
    }

    public static void writeField23Fn(ProbeResult out, int value) {
        out.putValue(23, value, 0);
    }

    public static void writeField24Fn(ProbeResult out, int value) {
        out.putValue(24, value, 0);
    }

    public static void writeField25Fn(ProbeResult out, int value) {
        out.putValue(25, value, 0);
    }

    public static void writeField26Fn(ProbeResult out, int value) {
        out.putValue(26, value, 0);
    }

    public static void writeField27Fn(ProbeResult out, int value) {
        // Like slot 1, slot 27 is written with putInt rather than putValue.
        out.putInt(27, value, 0);
    }

    public static void writeField28Fn(ProbeResult out, int value) {
        out.putValue(28, value, 0);
    }

    /**
     * Byte writers pass the value to putByte with the same trailing 0 argument the int writers
     * use.
     */
    public static void writeByteField2Fn(ProbeResult out, byte value) {
        out.putByte(2, value, 0);
    }

    public static void writeByteField3Fn(ProbeResult out, byte value) {
        out.putByte(3, value, 0);
    }

    public static void writeByteField20Fn(ProbeResult out, byte value) {
        out.putByte(20, value, 0);
    }

    public static void writeByteField29Fn(ProbeResult out, byte value) {
        out.putByte(29, value, 0);
    }

    /**
     * Writes data.length as the header count, then each element from the last index to the first,
     * and returns endArray's result; for {5, 6, 7} the elements go out as 7, 6, 5. An empty array
     * writes only the header and then endArray, and a null array throws NullPointerException at
     * data.length before anything is written.
     */
    public static int writeIntArrayA(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    /**
     * Same body as writeIntArrayA, as are the other writeIntArray methods down to writeIntArray10;
     * changing one does not change the others.
     */
    public static int writeIntArray3(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArrayB(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArrayC(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArrayD(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArrayE(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArrayF(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArray4(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArray7(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    public static int writeIntArray9(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    /**
     * Last of the int array writers, with the same header arguments of 4 and 4 that every array
     * writer here passes.
     */
    public static int writeIntArray10(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putInt32(data[i]);
        }
        return out.endArray();
    }

    /**
     * Works like the int array writers except that each element goes through putElement instead of
     * putInt32; the input is still an int array walked from last to first.
     */
    public static int writeByteArrayA(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putElement(data[i]);
        }
        return out.endArray();
    }

    public static int writeByteArrayB(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putElement(data[i]);
        }
        return out.endArray();
    }

    public static int writeByteArrayC(ProbeResult out, int[] data) {
        out.putArrayHeader(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            out.putElement(data[i]);
        }
        return out.endArray();
    }

    /**
     * Shared last step of encodeHeader, returning out.finish() unchanged.
     */
    public static int finish(ProbeResult out) {
        return out.finish();
    }
}
