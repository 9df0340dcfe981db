/*
 * Writes four ints into a four-slot ProbeResult record with writeInt and returns the result of
 * writer.commit(). intA through intD map to slots 0 through 3.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class QuadFieldEncoder extends EncoderBase {
    
    public static int encode(final ProbeResult writer, final int intA, final int intB, final int intC, final int intD) {
        writer.writeHeader(4);
        // Slots are written in strictly descending order, 3 down to 0, so intD is written first
        // and intA last.
        putIntC(writer, intD);
        putIntD(writer, intC);
        putIntE(writer, intB);
        putIntB(writer, intA);
        return finish(writer);
    }
    
    public static void putIntB(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putIntE(final ProbeResult writer, final int value) {
        writer.writeInt(1, value, 0);
    }
    
    public static void putIntD(final ProbeResult writer, final int value) {
        writer.writeInt(2, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeInt(3, value, 0);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
