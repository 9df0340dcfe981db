/*
 * Writes and reads a three-field FlatBuffers table: a byte in slot 0, a long in slot 1 and a byte
 * in slot 2. getRootAs finds the root table in a finished buffer. Each getter then reads one slot
 * through its vtable entry and returns 0 when the field was not written.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordHeader extends Table {

    public static void addSlot1(FlatBufferBuilder probe, long offset) {
        probe.addLong(1, offset, 0L);
    }

    // The root table's offset is stored as a little-endian int at the buffer's position.
    public static RecordHeader init(ByteBuffer buffer, RecordHeader header) {
        // order() changes the caller's own buffer, so later reads by the caller are little-endian
        // too.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The stored offset counts from the position. With position 0 and a stored 12, the table
        // starts at byte 12.
        int offset = buffer.getInt(buffer.position()) + buffer.position();
        header.init(offset, buffer);
        return header;
    }

    /**
     * status goes to slot 0, offset to slot 1 and identity to slot 2. The long is added before the
     * two bytes to keep padding small.
     */
    public static int create(FlatBufferBuilder probe, byte status, long offset, byte identity) {
        probe.startTable(3);
        RecordHeader.addSlot1(probe, offset);
        RecordHeader.addSlot2(probe, identity);
        RecordHeader.addSlot0(probe, status);
        return RecordHeader.end(probe);
    }

    public static int end(FlatBufferBuilder probe) {
        return probe.endTable();
    }

    public static void addSlot2(FlatBufferBuilder probe, byte content) {
        probe.addByte(2, content, 0);
    }

    public static void addSlot0(FlatBufferBuilder probe, byte kind) {
        probe.addByte(0, kind, 0);
    }

    public static RecordHeader getRootAs(ByteBuffer buffer) {
        RecordHeader table = new RecordHeader();
        RecordHeader.init(buffer, table);
        return table;
    }

    /**
     * Getter numbers are vtable entries, equal to 4 plus twice the slot. Entry 6 is slot 1, the
     * offset argument of create.
     */
    public long getSlot6() {
        int offset = this.__offset(6);
        long value = offset != 0 ? this.bb.getLong(offset + this.bb_pos) : 0L;
        return value;
    }

    /**
     * Entry 8 is slot 2, the identity byte.
     */
    public byte getSlot8() {
        int offset = this.__offset(8);
        byte value = offset != 0 ? this.bb.get(offset + this.bb_pos) : 0;
        return value;
    }

    /**
     * Entry 4 is slot 0, the status byte.
     */
    public byte getSlot4() {
        int offset = this.__offset(4);
        byte value = offset != 0 ? this.bb.get(offset + this.bb_pos) : 0;
        return value;
    }

    /**
     * Stores the table start and buffer that every getter reads from. The static init calls this
     * with the resolved root position.
     */
    public RecordHeader init(int pos, ByteBuffer buffer) {
        this.bb_pos = pos;
        this.bb = buffer;
        return this;
    }
}
