/*
 * Reads a record from a little-endian buffer: getRootAs finds the record's position from the int
 * stored at the buffer's current position, init keeps that position and the buffer in inherited
 * fields, and getValue reads one int from the record.
 */
package app.norrivo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class RootTableReader
        extends u924u93fu947u94d {
    public static RootTableReader getRootAs(ByteBuffer data) {
        RootTableReader reader = new RootTableReader();
        return getRootAs(data, reader);
    }

    public static RootTableReader getRootAs(ByteBuffer data, RootTableReader reader) {
        // The byte order is set on the caller's buffer itself, so it stays little-endian after the
        // call.
        data.order(ByteOrder.LITTLE_ENDIAN);
        // With position 0 and a stored int of 12, the record starts at 12; getInt(index) is
        // absolute and leaves the position unchanged.
        return reader.init(data.getInt(data.position()) + data.position(), data);
    }

    public RootTableReader init(int position, ByteBuffer data) {
        णेचररे = position;
        तिे् = data;
        return this;
    }

    // 读取 vtable 偏移 6 处的 int 字段，字段缺失时返回 0。
    public int getValue() {
        int field = तिे्(6);
        // If the lookup returns 8 for a record at 12, the int is read at index 20.
        return field != 0 ? तिे्.getInt(field + णेचररे) : 0;
    }
}
