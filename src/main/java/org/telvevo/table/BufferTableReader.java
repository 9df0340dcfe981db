/*
 * Reads one table's fields out of a ByteBuffer: wrap fixes the table start and buffer, then each
 * getter looks up its field key with offset, adds the result to pos and reads a string, long or
 * short at that position.
 */
package org.telvevo.table;

import java.nio.ByteBuffer;

import binary.buffer.runtime.Table;

/**
 * Read-only view of a table in a buffer. Each accessor returns null or zero
 * when its field is absent.
 */
public final class BufferTableReader extends Table {
    
    /** initialize a BufferTableReader object */
    public BufferTableReader wrap(final int _i, final ByteBuffer _bb) {
        // Every getter reads pos and bb, so wrap must run first; returning this lets one reader be
        // pointed at another table and chained into a getter call.
        pos = _i; bb = _bb; 
        return this;
    }

    /**
     * Keys start at 4 and rise by 2, so keys 4 to 40 give 19 fields; a zero offset means the field
     * is absent and yields null.
     */
    public String getStringField4() { final int o = offset(4); return o != 0 ? readString(o + pos) : null; }
    public String getStringField6() { final int o = offset(6); return o != 0 ? readString(o + pos) : null; }
    public String getStringField8() { final int o = offset(8); return o != 0 ? readString(o + pos) : null; }
    /**
     * An absent long field reads as 0L rather than failing.
     */
    public long getLongField10() { final int o = offset(10); return o != 0 ? bb.getLong(o + pos) : 0L; }
    /**
     * Short fields at keys 12, 16 and 18 fall back to 0 when absent.
     */
    public short getShortField12() { final int o = offset(12); return o != 0 ? bb.getShort(o + pos) : 0; }
    public String getStringField14() { final int o = offset(14); return o != 0 ? readString(o + pos) : null; }
    public short getShortField16() { final int o = offset(16); return o != 0 ? bb.getShort(o + pos) : 0; }
    public short getShortField18() { final int o = offset(18); return o != 0 ? bb.getShort(o + pos) : 0; }
    public String getStringField20() { final int o = offset(20); return o != 0 ? readString(o + pos) : null; }
    public String getStringField22() { final int o = offset(22); return o != 0 ? readString(o + pos) : null; }
    public String getStringField24() { final int o = offset(24); return o != 0 ? readString(o + pos) : null; }
    public String getStringField26() { final int o = offset(26); return o != 0 ? readString(o + pos) : null; }
    public String getStringField28() { final int o = offset(28); return o != 0 ? readString(o + pos) : null; }
    public String getStringField30() { final int o = offset(30); return o != 0 ? readString(o + pos) : null; }
    public String getStringField32() { final int o = offset(32); return o != 0 ? readString(o + pos) : null; }
    public String getStringField34() { final int o = offset(34); return o != 0 ? readString(o + pos) : null; }
    public String getStringField36() { final int o = offset(36); return o != 0 ? readString(o + pos) : null; }
    public String getStringField38() { final int o = offset(38); return o != 0 ? readString(o + pos) : null; }
    public String getStringField40() { final int o = offset(40); return o != 0 ? readString(o + pos) : null; }
}
