/*
 * Writes eight ints into an eight-slot ProbeResult record and returns the result of
 * writer.commit(). intA lands in slot 0 and each later parameter in the next slot, up to intH in
 * slot 7, though helper names such as putIntD for slot 0 do not match. Slots 0 and 3 go through
 * writeSwappedInt, and the rest through writeInt.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class WideEncoder extends EncoderBase {
    
    public static int encode(final ProbeResult writer, final int intA, final int intB, final int intC, final int intD,
                                final int intE, final int intF, final int intG, final int intH) {
        writer.writeHeader(8);
        // Calls run from slot 7 down to slot 0, so intH is written first and intA, through the
        // swapped slot 0, last.
        putIntE(writer, intH);
        putIntC(writer, intG);
        putIntA(writer, intF);
        putIntF(writer, intE);
        putIntB(writer, intD);
        putIntG(writer, intC);
        putIntH(writer, intB);
        putIntD(writer, intA);
        return finish(writer);
    }
    
    public static void putIntD(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(0, value, 0);
    }
    
    public static void putIntH(final ProbeResult writer, final int value) {
        writer.writeInt(1, value, 0);
    }
    
    public static void putIntG(final ProbeResult writer, final int value) {
        writer.writeInt(2, value, 0);
    }
    
    public static void putIntB(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(3, value, 0);
    }
    
    public static void putIntF(final ProbeResult writer, final int value) {
        writer.writeInt(4, value, 0);
    }
    
    public static void putIntA(final ProbeResult writer, final int value) {
        writer.writeInt(5, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeInt(6, value, 0);
    }
    
    public static void putIntE(final ProbeResult writer, final int value) {
        writer.writeInt(7, value, 0);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
