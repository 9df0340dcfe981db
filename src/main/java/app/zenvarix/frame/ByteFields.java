/*
 * Writes a five-field FlatBuffers table. create opens it and adds the two offset fields (slots 2
 * and 4) before the three byte fields (slots 0, 1 and 3), so the 4-byte values go in first and
 * padding stays small. It then closes the table and returns its offset.
 */
package app.zenvarix.frame;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ByteFields extends Table {

    public static void addSlot4(FlatBufferBuilder probe, int discard) {
        probe.addOffset(4, discard, 0);
    }

    public static void addSlot0(FlatBufferBuilder probe, byte value) {
        probe.addByte(0, value, 0);
    }

    /**
     * Arguments fill slots by position: b0 to slot 0, b1 to 1, i2 to 2, b2 to 3 and i1 to 4. i1
     * and i2 must be offsets already finished in this builder, since nothing else can be built
     * while the table is open.
     */
    public static int create(FlatBufferBuilder probe, byte b0, byte b1, int i2, byte b2, int i1) {
        probe.startTable(5);
        ByteFields.addSlot4(probe, i1);
        ByteFields.addSlot2(probe, i2);
        ByteFields.addSlot3(probe, b2);
        ByteFields.addSlot1(probe, b1);
        ByteFields.addSlot0(probe, b0);
        return ByteFields.end(probe);
    }

    public static int end(FlatBufferBuilder probe) {
        return probe.endTable();
    }

    public static void addSlot3(FlatBufferBuilder probe, byte status) {
        probe.addByte(3, status, 0);
    }

    public static void addSlot1(FlatBufferBuilder probe, byte tag1) {
        probe.addByte(1, tag1, 0);
    }

    public static void addSlot2(FlatBufferBuilder probe, int value) {
        probe.addOffset(2, value, 0);
    }
}
