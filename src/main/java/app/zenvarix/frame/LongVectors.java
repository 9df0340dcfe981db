/*
 * Builds a table of two longs and one offset, and writes a long array as an 8-byte-aligned vector
 * whose offset can then be stored in a table.
 */
package app.zenvarix.frame;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class LongVectors extends Table {

    public static void addSlot2(FlatBufferBuilder probe, long offset) {
        probe.addLong(2, offset, 0L);
    }

    // Elements are written back to front, as the builder grows downwards.
    public static int createVector(FlatBufferBuilder probe, long[] payload) {
        // Reserves payload.length elements of 8 bytes, aligned to 8. An empty array gives a
        // zero-length vector.
        probe.startVector(8, payload.length, 8);
        for (int i = payload.length - 1; i >= 0; i--) {
            probe.addLong(payload[i]);
        }
        return probe.endVector();
    }

    /**
     * span goes to slot 2 and mask to slot 1, as 8-byte values added first. The offset size goes
     * to slot 0. A long equal to 0 is not stored and reads back as the default.
     */
    public static int create(FlatBufferBuilder probe, int size, long mask, long span) {
        probe.startTable(3);
        LongVectors.addSlot2(probe, span);
        LongVectors.addSlot1(probe, mask);
        LongVectors.addSlot0(probe, size);
        return LongVectors.end(probe);
    }

    public static int end(FlatBufferBuilder probe) {
        return probe.endTable();
    }

    public static void addSlot1(FlatBufferBuilder probe, long bits) {
        probe.addLong(1, bits, 0L);
    }

    public static void addSlot0(FlatBufferBuilder probe, int stack) {
        probe.addOffset(0, stack, 0);
    }
}
