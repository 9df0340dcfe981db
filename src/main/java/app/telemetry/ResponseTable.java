/*
 * Reads typed fields of a table held in a little-endian ByteBuffer. wrap locates the table through
 * an offset stored at the buffer's current position. Each getter asks the inherited offset helper
 * for its slot and returns 0, null or a null table when the result is 0, meaning the field is
 * absent. The two element getters resolve a vector and step 4 bytes per element to a referenced
 * table.
 */
package app.telemetry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.telemetry.AbstractRequest;

public final class ResponseTable extends AbstractRequest {
    public static ResponseTable wrap(ByteBuffer byteBuffer) {
        ResponseTable responseTable = new ResponseTable();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The stored root offset is relative to position(). For example, position 8 holding 16
        // puts the table at 24. The order call also changes the caller's buffer.
        responseTable.position = byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position();
        responseTable.buffer = byteBuffer;
        return responseTable;
    }

    public final int getVersion() {
        int i = offset(12);
        if (i != 0) {
            return getInt(i);
        }
        return 0;
    }

    public final short getFlags() {
        int i = offset(8);
        if (i != 0) {
            return this.buffer.getShort(i + this.position);
        }
        return (short) 0;
    }

    public final int getIntValue() {
        int i = offset(14);
        if (i != 0) {
            return this.buffer.getInt(i + this.position);
        }
        return 0;
    }

    public final String getName() {
        int i = offset(4);
        if (i != 0) {
            return readString(i + this.position);
        }
        return null;
    }

    public final long getLongValue() {
        int i = offset(16);
        if (i != 0) {
            return this.buffer.getLong(i + this.position);
        }
        return 0L;
    }

    public final short getType() {
        int i = offset(6);
        if (i != 0) {
            return this.buffer.getShort(i + this.position);
        }
        return (short) 0;
    }

    public final PatchTable getPatch(int j) {
        PatchTable patchTable = new PatchTable();
        int offset = offset(12);
        if (offset != 0) {
            // Element j's reference lies 4*j bytes past the vector start, so j = 2 reads 8 bytes
            // in.
            patchTable.init(indirect(vector(offset) + (j * 4)), this.buffer);
            return patchTable;
        }
        return null;
    }

    public final ExpRecord getRecord(int j) {
        ExpRecord expRecord = new ExpRecord();
        int offset = offset(10);
        if (offset != 0) {
            expRecord.init(indirect(vector(offset) + (j * 4)), this.buffer);
            return expRecord;
        }
        return null;
    }

    /**
     * Reads the element count for the slot-10 vector that getRecord indexes, or 0 when that field
     * is absent.
     */
    public final int vectorLength() {
        int offset = offset(10);
        if (offset != 0) {
            return getInt(offset);
        }
        return 0;
    }
}
