/*
 * Builds two kinds of record on a ProbeResult: encodeIndexed fills two int slots between
 * writeHeader and commit, while encodeArray frames an int array with writeHeaders and ends with
 * commitHeaders.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class IntArrayEncoder extends EncoderBase {
    
    public static int encodeIndexed(final ProbeResult writer, final int intA, final int intB) {
        writer.writeHeader(2);
        // intB goes to slot 1 and is written before intA in slot 0.
        putIntC(writer, intB);
        putIntD(writer, intA);
        return finish(writer);
    }
    
    public static int encodeArray(final ProbeResult writer, final int[] source) {
        // A null source throws at source.length, and an empty one writes the headers with no data.
        writer.writeHeaders(4, source.length, 4);
        // Elements are added from last to first.
        for (int i = source.length - 1; i >= 0; i--) {
            writer.writeData(source[i]);
        }
        return writer.commitHeaders();
    }
    
    public static void putIntD(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeInt(1, value, 0);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
