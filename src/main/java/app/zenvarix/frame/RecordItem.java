/*
 * Writes and reads a thirteen-field FlatBuffers table of ints, doubles, floats, one byte, one long
 * and three offsets. create adds fields by size: the long and the doubles first, then the 4-byte
 * values, then the byte, which keeps alignment padding small. getRootAs finds the root table. The
 * getters read each slot through its vtable entry and return 0 or null for fields that were not
 * written.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordItem extends Table {

    /**
     * The default (double) 0.0f equals 0.0, so a zero is not stored and reads back as 0.
     */
    public static void addSlot2(FlatBufferBuilder probe, double correction) {
        probe.addDouble(2, correction, (double) 0.0f);
    }

    public static void addSlot6(FlatBufferBuilder probe, float payload) {
        probe.addFloat(6, payload, (double) 0.0f);
    }

    // The root table's offset is stored as a little-endian int at the buffer's position.
    public static RecordItem init(ByteBuffer buffer, RecordItem item) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Adding the position makes the offset absolute. Position 4 with a stored 20 puts the
        // table at byte 24.
        int offset = buffer.getInt(buffer.position()) + buffer.position();
        item.init(offset, buffer);
        return item;
    }

    public static void addSlot5(FlatBufferBuilder probe, float bias) {
        probe.addFloat(5, bias, (double) 0.0f);
    }

    public static void addSlot9(FlatBufferBuilder probe, float tax) {
        probe.addFloat(9, tax, (double) 0.0f);
    }

    /**
     * Argument to slot: iid 0, key 1, qty 2, avgPx 3, fees 4, rate 5, outcome 6, status 7, opened
     * 8, active 9, written 10, records 11, meta 12. key, written and meta are offsets that must
     * already be finished in this builder.
     */
    public static int create(FlatBufferBuilder probe, int iid, int key, double qty, double avgPx, double fees, float rate, float outcome, byte status, int opened, float active, int written, long records, int meta) {
        probe.startTable(13);
        RecordItem.addSlot11(probe, records);
        RecordItem.addSlot4(probe, fees);
        RecordItem.addSlot3(probe, avgPx);
        RecordItem.addSlot2(probe, qty);
        RecordItem.addSlot12(probe, meta);
        RecordItem.addSlot10(probe, written);
        RecordItem.addSlot9(probe, active);
        RecordItem.addSlot8(probe, opened);
        RecordItem.addSlot6(probe, outcome);
        RecordItem.addSlot5(probe, rate);
        RecordItem.addSlot1(probe, key);
        RecordItem.addSlot0(probe, iid);
        RecordItem.addSlot7(probe, status);
        return RecordItem.end(probe);
    }

    public static int end(FlatBufferBuilder probe) {
        return probe.endTable();
    }

    /**
     * Slots 1, 10 and 12 hold offsets. getName, getSlot24 and getSummary read them back as
     * strings.
     */
    public static void addSlot1(FlatBufferBuilder probe, int key) {
        probe.addOffset(1, key, 0);
    }

    public static void addSlot10(FlatBufferBuilder probe, int label1) {
        probe.addOffset(10, label1, 0);
    }

    public static void addSlot4(FlatBufferBuilder probe, double fin) {
        probe.addDouble(4, fin, (double) 0.0f);
    }

    public static void addSlot12(FlatBufferBuilder probe, int label2) {
        probe.addOffset(12, label2, 0);
    }

    public static void addSlot0(FlatBufferBuilder probe, int tag2) {
        probe.addInt(0, tag2, 0);
    }

    public static void addSlot11(FlatBufferBuilder probe, long unit) {
        probe.addLong(11, unit, 0L);
    }

    public static void addSlot3(FlatBufferBuilder probe, double residual) {
        probe.addDouble(3, residual, (double) 0.0f);
    }

    public static void addSlot7(FlatBufferBuilder probe, byte mode) {
        probe.addByte(7, mode, 0);
    }

    public static RecordItem getRootAs(ByteBuffer buffer) {
        RecordItem block = new RecordItem();
        RecordItem.init(buffer, block);
        return block;
    }

    public static void addSlot8(FlatBufferBuilder probe, int tag1) {
        probe.addInt(8, tag1, 0);
    }

    /**
     * Getter numbers are vtable entries, equal to 4 plus twice the slot. Entry 26 is slot 11, the
     * records long.
     */
    public long getSlot26() {
        int offset = this.__offset(26);
        long label3 = offset != 0 ? this.bb.getLong(offset + this.bb_pos) : 0L;
        return label3;
    }

    /**
     * Entry 12 is slot 4, fees. The 0.0f default widens to 0.0.
     */
    public double getSlot12() {
        int offset = this.__offset(12);
        double label4 = offset != 0 ? this.bb.getDouble(offset + this.bb_pos) : 0.0f;
        return label4;
    }

    /**
     * Entry 4 is slot 0, iid.
     */
    public int getSlot4() {
        int offset = this.__offset(4);
        int tag2 = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return tag2;
    }

    /**
     * Entry 16 is slot 6, which create fills from outcome. getSlot14 reads slot 5, rate.
     */
    public float getSlot16() {
        int offset = this.__offset(16);
        float rate = offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0f;
        return rate;
    }

    public float getSlot14() {
        int offset = this.__offset(14);
        float label5 = offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0f;
        return label5;
    }

    /**
     * Entry 24 is slot 10, the written offset. Returns null when it is absent.
     */
    public String getSlot24() {
        int offset = this.__offset(24);
        String levels = offset != 0 ? this.__string(offset + this.bb_pos) : null;
        return levels;
    }

    /**
     * Entry 28 is slot 12, the meta offset.
     */
    public String getSummary() {
        int offset = this.__offset(28);
        String sequence = offset != 0 ? this.__string(offset + this.bb_pos) : null;
        return sequence;
    }

    /**
     * Entry 20 is slot 8, opened.
     */
    public int getSlot20() {
        int offset = this.__offset(20);
        int tag3 = offset != 0 ? this.bb.getInt(offset + this.bb_pos) : 0;
        return tag3;
    }

    /**
     * Entry 22 is slot 9, active.
     */
    public float getSlot22() {
        int offset = this.__offset(22);
        float illegal = offset != 0 ? this.bb.getFloat(offset + this.bb_pos) : 0.0f;
        return illegal;
    }

    /**
     * Entry 6 is slot 1, the key offset.
     */
    public String getName() {
        int offset = this.__offset(6);
        String seq = offset != 0 ? this.__string(offset + this.bb_pos) : null;
        return seq;
    }

    /**
     * Entry 18 is slot 7, the status byte.
     */
    public byte getSlot18() {
        int offset = this.__offset(18);
        byte label6 = offset != 0 ? this.bb.get(offset + this.bb_pos) : 0;
        return label6;
    }

    /**
     * Entry 10 is slot 3, avgPx.
     */
    public double getSlot10() {
        int offset = this.__offset(10);
        double tag4 = offset != 0 ? this.bb.getDouble(offset + this.bb_pos) : 0.0f;
        return tag4;
    }

    /**
     * Entry 8 is slot 2, qty.
     */
    public double getSlot8() {
        int offset = this.__offset(8);
        double amount = offset != 0 ? this.bb.getDouble(offset + this.bb_pos) : 0.0f;
        return amount;
    }

    /**
     * Sets the start position that every getter offset is added to.
     */
    public RecordItem init(int pos, ByteBuffer buffer) {
        this.bb_pos = pos;
        this.bb = buffer;
        return this;
    }
}
