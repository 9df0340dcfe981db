/*
 * Writes three ints and a boolean into a four-slot ProbeResult record and returns the result of
 * writer.commit(). intA, intB, intC and boolC land in slots 0, 1, 2 and 3.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class QuadEncoder extends EncoderBase {
    
    public static int encode(final ProbeResult writer, final int intA, final int intB, final int intC,
                                final boolean boolC) {
        writer.writeHeader(4);
        // The swapped slots 2 and 1 go first, then plain slot 0, and the boolean at slot 3 comes
        // last.
        putIntC(writer, intC);
        putIntD(writer, intB);
        putIntB(writer, intA);
        putBoolC(writer, boolC);
        return finish(writer);
    }
    
    public static void putIntB(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putIntD(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(1, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(2, value, 0);
    }
    
    public static void putBoolC(final ProbeResult writer, final boolean value) {
        writer.writeBool(3, value, false);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
