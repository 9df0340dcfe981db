/*
 * Writes five values into a ProbeResult as one record: encode opens it with writeHeader(5), fills
 * slots 0 to 4 through the put helpers, and returns the result of writer.commit(). Parameters map
 * to slots by position, intA to 0 and intC to 4, whatever the helper names say.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class FlagEncoder extends EncoderBase {
    
    public static int encode(final ProbeResult writer, final int intA, final boolean boolA, final boolean boolB,
                                final int intB, final int intC) {
        writer.writeHeader(5);
        // Slots are written in the order 4, 3, 0, 2, 1: the two higher ints first, then intA, then
        // both booleans.
        putIntB(writer, intC);
        putIntC(writer, intB);
        putIntA(writer, intA);
        putBoolA(writer, boolB);
        putBoolB(writer, boolA);
        return finish(writer);
    }
    
    public static void putIntB(final ProbeResult writer, final int value) {
        // Slot 4 is the only slot here written with writeSwappedInt.
        writer.writeSwappedInt(4, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeInt(3, value, 0);
    }
    
    public static void putIntA(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putBoolA(final ProbeResult writer, final boolean value) {
        writer.writeBool(2, value, false);
    }
    
    public static void putBoolB(final ProbeResult writer, final boolean value) {
        writer.writeBool(1, value, false);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
