/*
 * Static helpers write int arrays and a 28-slot record into a u923u947u91au930u930u947 passed in
 * as probeResult, and return the int that its final call yields. The three array methods have
 * identical bodies: they call णख(4, length, 4), pass the elements to खखण from last to first, and
 * return रेि(). encodeRecord instead places its field writes between मत्रि्रर्(28) and चतख().
 */
package app.telemetry;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class ProtoEncoder extends u924u93fu947u94d {
    /**
     * Elements go in reverse, so for {1, 2, 3} खखण receives 3, then 2, then 1; an empty array
     * makes only the opening and closing calls.
     */
    public static int encodeIntArray(u923u947u91au930u930u947 probeResult, int[] value) {
        probeResult.णख(4, value.length, 4);
        for (int i = value.length - 1; i >= 0; i--) {
            probeResult.खखण(value[i]);
        }
        return probeResult.रेि();
    }

    /**
     * Same steps as encodeIntArray, in the same order; nothing different is written.
     */
    public static int encodeIntArrayPacked(u923u947u91au930u930u947 probeResult, int[] values) {
        probeResult.णख(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            probeResult.खखण(values[i]);
        }
        return probeResult.रेि();
    }

    /**
     * Also identical to encodeIntArray; the values are passed whole, with no splitting.
     */
    public static int encodeIntArrayChunked(u923u947u91au930u930u947 probeResult, int[] values) {
        probeResult.णख(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            probeResult.खखण(values[i]);
        }
        return probeResult.रेि();
    }

    // Writes a one-element vector from the first array entry only.
    public static int encodeSingleInt(u923u947u91au930u930u947 probeResult, int[] singleArray) {
        // The length of 1 is fixed however long the array is; an empty array throws
        // ArrayIndexOutOfBoundsException at singleArray[0].
        probeResult.णख(4, 1, 4);
        for (int i = 0; i >= 0; i--) {
            probeResult.खखण(singleArray[i]);
        }
        return probeResult.रेि();
    }

    /**
     * Slot numbers 0 to 27 match the 28 passed to मत्रि्रर्. The three long fields 11, 10 and 2
     * are written first, then the ints from 27 down to 4, then slot 1, slot 0, and the short in
     * slot 3 last; every call passes 0 as its third argument.
     */
    public static int encodeRecord(u923u947u91au930u930u947 probeResult, int field0, long field2, short field3, int field4, int field5, int field6, int field7,
                                   int field8, int field9, long field10, long field11, int field12, int field13, int field14, int field15, int field16,
                                   int field17, int field18, int field19, int field20, int field21, int field22, int field23, int field24, int field25, int field26, int field27) {
        probeResult.मत्रि्रर्(28);
        probeResult.खा्रमर(11, field11, 0L);
        probeResult.खा्रमर(10, field10, 0L);
        probeResult.खा्रमर(2, field2, 0L);
        probeResult.ख्णणतिे(27, field27, 0);
        probeResult.ख्णणतिे(26, field26, 0);
        probeResult.ख्णणतिे(25, field25, 0);
        probeResult.ख्णणतिे(24, field24, 0);
        probeResult.ख्णणतिे(23, field23, 0);
        probeResult.ख्णणतिे(22, field22, 0);
        probeResult.ख्णणतिे(21, field21, 0);
        probeResult.ख्णणतिे(20, field20, 0);
        probeResult.ख्णणतिे(19, field19, 0);
        // Slots 18, 17 and 8 go through रााररचच instead of ख्णणतिे, though their parameters are
        // ints like the rest.
        probeResult.रााररचच(18, field18, 0);
        probeResult.रााररचच(17, field17, 0);
        probeResult.ख्णणतिे(16, field16, 0);
        probeResult.ख्णणतिे(15, field15, 0);
        probeResult.ख्णणतिे(14, field14, 0);
        probeResult.ख्णणतिे(13, field13, 0);
        probeResult.ख्णणतिे(12, field12, 0);
        probeResult.ख्णणतिे(9, field9, 0);
        probeResult.रााररचच(8, field8, 0);
        probeResult.ख्णणतिे(7, field7, 0);
        probeResult.ख्णणतिे(6, field6, 0);
        probeResult.ख्णणतिे(5, field5, 0);
        probeResult.ख्णणतिे(4, field4, 0);
        // Slot 1 has no parameter and is always written with 0.
        probeResult.ख्णणतिे(1, 0, 0);
        probeResult.ख्णणतिे(0, field0, 0);
        probeResult.णम्ा(3, field3, 0);
        return probeResult.चतख();
    }
}
