/*
 * Writes two ints into a two-slot ProbeResult record, intA in slot 0 and intB in slot 1. Slot 1 is
 * written first, and the method returns the value of writer.commit().
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class PairEncoder extends EncoderBase {
    
    public static int encodePair(final ProbeResult writer, final int intA, final int intB) {
        writer.writeHeader(2);
        putIntB(writer, intB);
        putIntA(writer, intA);
        return finish(writer);
    }
    
    public static void putIntA(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putIntB(final ProbeResult writer, final int value) {
        writer.writeInt(1, value, 0);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
