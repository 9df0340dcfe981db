package app.telemetry;

import java.nio.ByteBuffer;

import network.buffers.schema.SchemaTable;

/**
 * A view over one table in a shared buffer. Each getter falls back to null or 0 when its field is
 * absent.
 */
public final class RecordTable extends SchemaTable {
    /**
     * Reuses this instance for another position and buffer and returns it for chaining.
     */
    public final RecordTable init(int index, ByteBuffer bb) {
        tablePos = index;
        buffer = bb;
        return this;
    }

    /**
     * Slot numbers do not follow getter order; each must match the schema's field position, so
     * keep them when reordering.
     */
    public final String getId() {
        int offset = offset(4);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }

    public final String getCaller() {
        int offset = offset(10);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }

    public final byte getFlag() {
        int offset = offset(6);
        return (offset != 0) ? buffer.get(offset + tablePos) : 0;
    }

    public final String getTopic() {
        int offset = offset(8);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }

    public final String getTag() {
        int offset = offset(16);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }

    public final int getSize() {
        int offset = offset(12);
        return (offset != 0) ? buffer.getInt(offset + tablePos) : 0;
    }

    public final long getDeadline() {
        int offset = offset(18);
        return (offset != 0) ? buffer.getLong(offset + tablePos) : 0;
    }

    public final String getSource() {
        int offset = offset(14);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }
}
