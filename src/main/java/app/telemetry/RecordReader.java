package app.telemetry;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import network.buffers.schema.SchemaTable;

/**
 * Root table of the config list: status code, the list's period in minutes, how many files it
 * names, the file records, the value buffers and the server's time stamp.
 */
public final class RecordReader extends SchemaTable {

    public static RecordReader wrap(ByteBuffer bb) {
        bb.order(ByteOrder.LITTLE_ENDIAN);
        RecordReader reader = new RecordReader();
        reader.buffer = bb;
        reader.tablePos = bb.getInt(bb.position()) + bb.position();
        return reader;
    }

    public String getLabel() {
        int o = offset(4);
        return o != 0 ? readStr(o + tablePos) : null;
    }

    public short getCode() {
        int o = offset(6);
        return o != 0 ? buffer.getShort(o + tablePos) : 0;
    }

    public short getTimeoutMinutes() {
        int o = offset(8);
        return o != 0 ? buffer.getShort(o + tablePos) : 0;
    }

    public int getCount() {
        int o = offset(10);
        return o != 0 ? buffer.getInt(o + tablePos) : 0;
    }

    public int getRecordCount() {
        int o = offset(12);
        return o != 0 ? __vector_len(o) : 0;
    }

    public RecordTable getRecord(int i) {
        int o = offset(12);
        return o != 0 ? new RecordTable().init(__indirect(__vector(o) + i * 4), buffer) : null;
    }

    public int getBufferCount() {
        int o = offset(14);
        return o != 0 ? __vector_len(o) : 0;
    }

    public BufferTableReader getBuffer(int i) {
        int o = offset(14);
        return o != 0 ? new BufferTableReader().wrap(__indirect(__vector(o) + i * 4), buffer) : null;
    }

    public long getTimestamp() {
        int o = offset(16);
        return o != 0 ? buffer.getLong(o + tablePos) : 0;
    }
}
