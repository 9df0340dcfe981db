/*
 * Reads a flat-buffer table in place from a ByteBuffer. wrap sets the table position and buffer
 * and returns this, so it must come before any accessor. The accessors look up fields by vtable
 * slot and return 0 or null when a field is absent.
 */
package app.telemetry;

import java.nio.ByteBuffer;

import encoding.flat.core.Table;

public final class BufferTableReader extends Table {
    public final BufferTableReader wrap(int i, ByteBuffer byteBuffer) {
        this.tableOffset = i;
        this.byteBuffer = byteBuffer;
        return this;
    }

    public final int readInt() {
        int fieldOffset = fieldOffset(6);
        return fieldOffset != 0 ? readIntAt(fieldOffset) : 0;
    }

    public final String readString() {
        int fieldOffset = fieldOffset(4);
        if (fieldOffset != 0) {
            return readStringAt(fieldOffset + this.tableOffset);
        }
        return null;
    }

    /** How many metric tables the buffer holds. */
    public final int getSize() {
        int fieldOffset = fieldOffset(6);
        return fieldOffset != 0 ? __vector_len(fieldOffset) : 0;
    }

    /**
     * Returns null when the vector field is absent. Each element is a 4-byte offset that indirect
     * follows, so i = 2 reads the offset 8 bytes past the vector start. i is not checked against
     * getSize().
     */
    public final MetricTable getSubTable(int i) {
        MetricTable metricTable = new MetricTable();
        int fieldOffset = fieldOffset(6);
        if (fieldOffset != 0) {
            metricTable.init(indirect(vectorStart(fieldOffset) + (i * 4)), this.byteBuffer);
            return metricTable;
        }
        return null;
    }
}
