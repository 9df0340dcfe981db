package app.telemetry;

import java.nio.ByteBuffer;

import network.buffers.schema.SchemaTable;

/**
 * A view over one metric table; an absent field reads as null or 0.
 */
public final class MetricTable extends SchemaTable {
    /**
     * Repoints this instance and returns it for chaining.
     */
    public final MetricTable init(int index, ByteBuffer bb) {
        tablePos = index;
        buffer = bb;
        return this;
    }

    public final String getName() {
        int offset = offset(4);
        return (offset != 0) ? readStr(offset + tablePos) : null;
    }

    public final int getValue() {
        int offset = offset(6);
        return (offset != 0) ? buffer.getInt(offset + tablePos) : 0;
    }
}
