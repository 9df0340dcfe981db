/*
 * Writes and reads a five-field FlatBuffers table of four ints and one byte. create adds the ints
 * before the byte so padding stays small. getRootAs resolves the root table, and each getter reads
 * one slot through its vtable entry, returning 0 when the field is absent.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordPayload extends Table {

    public static void addSlot0(FlatBufferBuilder probe, int fdi) {
        probe.addInt(0, fdi, 0);
    }

    public static void addSlot4(FlatBufferBuilder probe, int cursor) {
        probe.addInt(4, cursor, 0);
    }

    // The root table's offset is stored as a little-endian int at the buffer's position.
    public static RecordPayload init(ByteBuffer buffer, RecordPayload payload) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The stored offset counts from the position. Position 8 with a stored 16 puts the table
        // at byte 24.
        int offset = buffer.getInt(buffer.position()) + buffer.position();
        payload.init(offset, buffer);
        return payload;
    }

    /**
     * tid goes to slot 0, flags to 1, limit to 2, state to 3 and total to 4. The builder skips any
     * value equal to 0, so a written zero and a missing field both read back as 0.
     */
    public static int create(FlatBufferBuilder probe, int tid, int total, int limit, byte state, int flags) {
        probe.startTable(5);
        RecordPayload.addSlot4(probe, total);
        RecordPayload.addSlot2(probe, limit);
        RecordPayload.addSlot1(probe, flags);
        RecordPayload.addSlot0(probe, tid);
        RecordPayload.addSlot3(probe, state);
        return RecordPayload.end(probe);
    }

    public static int end(FlatBufferBuilder probe) {
        return probe.endTable();
    }

    public static void addSlot1(FlatBufferBuilder probe, int tag) {
        probe.addInt(1, tag, 0);
    }

    public static void addSlot3(FlatBufferBuilder probe, byte row) {
        probe.addByte(3, row, 0);
    }

    public static void addSlot2(FlatBufferBuilder probe, int header) {
        probe.addInt(2, header, 0);
    }

    public static RecordPayload getRootAs(ByteBuffer buffer) {
        RecordPayload packet = new RecordPayload();
        RecordPayload.init(buffer, packet);
        return packet;
    }

    /**
     * Getter numbers are vtable entries, 4 plus twice the slot. Entry 6 is slot 1, which create
     * fills from flags.
     */
    public int getSlot6() {
        int offset = this.__offset(6);
        int records = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return records;
    }

    /**
     * Entry 12 is slot 4, the total argument.
     */
    public int getTotal() {
        int offset = this.__offset(12);
        int total = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return total;
    }

    /**
     * Entry 8 is slot 2, which create fills from limit.
     */
    public int getSlot8() {
        int offset = this.__offset(8);
        int packed = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return packed;
    }

    /**
     * Entry 4 is slot 0, which create fills from tid.
     */
    public int getSlot4() {
        int offset = this.__offset(4);
        int tag = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return tag;
    }

    /**
     * Entry 10 is slot 3, the state byte.
     */
    public byte getSlot10() {
        int offset = this.__offset(10);
        byte state = offset != 0 ? this.bb.get(offset + this.bb_pos) : 0;
        return state;
    }

    /**
     * Points the accessor at a table start. The static init calls this after resolving the root
     * offset.
     */
    public RecordPayload init(int pos, ByteBuffer buffer) {
        this.bb_pos = pos;
        this.bb = buffer;
        return this;
    }
}
