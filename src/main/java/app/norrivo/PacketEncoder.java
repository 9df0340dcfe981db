/*
 * Packs seventeen mixed-width values into one ProbeResult record: encode opens it with
 * writeHeader(17), writes each slot through a one-line put helper, and returns the result of
 * writer.commit(). Counting intA as 0, parameter i of encode lands in slot i, so boolA is slot 1,
 * shortA is slot 8 and intH is slot 16. The helper names do not follow that numbering. Slots 9, 10
 * and 16 use writeSwappedInt, and the other int slots use writeInt.
 */
package app.norrivo;

import CallbackResult.DataException.encoding.EncoderBase;
import CallbackResult.DataException.encoding.ProbeResult;

public final class PacketEncoder extends EncoderBase {
    
    public static int encode(final ProbeResult writer, final int intA, final boolean boolA,
                                final byte byteA, final byte byteB, final int intB, final int intC, final int intD, final long longA,
                                final short shortA, final int intE, final int intF, final int intG, final boolean boolB,
                                final boolean boolC, final long longB, final long longC, final int intH) {
        writer.writeHeader(17);
        // Calls run from wide to narrow: first the three longs (slots 15, 14, 7), then the ints
        // (16, 11, 10, 9, 6, 5, 4, 0), then the short, and last the booleans and bytes (13, 12, 3,
        // 2, 1).
        putLongB(writer, longC);
        putLongA(writer, longB);
        putLongC(writer, longA);
        putIntI(writer, intH);
        putIntG(writer, intG);
        putIntH(writer, intF);
        putIntJ(writer, intE);
        putIntC(writer, intD);
        putIntE(writer, intC);
        putIntD(writer, intB);
        putIntK(writer, intA);
        putShort(writer, shortA);
        putBoolA(writer, boolC);
        putBoolB(writer, boolB);
        putByte(writer, byteB);
        putByteAlt(writer, byteA);
        // boolA, at slot 1, is written after both bytes and closes the sequence before finish.
        putBoolC(writer, boolA);
        return finish(writer);
    }
    
    public static void putIntK(final ProbeResult writer, final int value) {
        writer.writeInt(0, value, 0);
    }
    
    public static void putByteAlt(final ProbeResult writer, final byte value) {
        // byteA goes to slot 2 through this helper, and byteB goes to slot 3 through putByte.
        writer.writeByte(2, value, 0);
    }
    
    public static void putByte(final ProbeResult writer, final byte value) {
        writer.writeByte(3, value, 0);
    }
    
    public static void putIntD(final ProbeResult writer, final int value) {
        writer.writeInt(4, value, 0);
    }
    
    public static void putIntE(final ProbeResult writer, final int value) {
        writer.writeInt(5, value, 0);
    }
    
    public static void putIntC(final ProbeResult writer, final int value) {
        writer.writeInt(6, value, 0);
    }
    
    public static void putLongC(final ProbeResult writer, final long value) {
        writer.writeLong(7, value, 0L);
    }
    
    public static void putShort(final ProbeResult writer, final short value) {
        // The short is passed with an int 0 as third argument, as the int slots are.
        writer.writeShort(8, value, 0);
    }
    
    public static void putIntJ(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(9, value, 0);
    }
    
    public static void putIntH(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(10, value, 0);
    }
    
    public static void putIntG(final ProbeResult writer, final int value) {
        writer.writeInt(11, value, 0);
    }
    
    public static void putBoolB(final ProbeResult writer, final boolean value) {
        writer.writeBool(12, value, false);
    }
    
    public static void putBoolA(final ProbeResult writer, final boolean value) {
        writer.writeBool(13, value, false);
    }
    
    public static void putLongA(final ProbeResult writer, final long value) {
        writer.writeLong(14, value, 0L);
    }
    
    public static void putLongB(final ProbeResult writer, final long value) {
        writer.writeLong(15, value, 0L);
    }
    
    public static void putIntI(final ProbeResult writer, final int value) {
        writer.writeSwappedInt(16, value, 0);
    }
    
    public static void putBoolC(final ProbeResult writer, final boolean value) {
        writer.writeBool(1, value, false);
    }
    
    public static int finish(final ProbeResult writer) {
        return writer.commit();
    }
}
