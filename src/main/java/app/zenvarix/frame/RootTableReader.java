/*
 * Locates a root table in a little-endian buffer and reads one int field from it, falling back to
 * 0.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import serial.CallbackResult;

public final class RootTableReader extends CallbackResult.DataException.Table {
  public static RootTableReader getRootAsTable(ByteBuffer _bb) { return getRootAsTable(_bb, new RootTableReader()); }
  public static RootTableReader getRootAsTable(ByteBuffer _bb, RootTableReader obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The stored int is relative to the position: a buffer at position 4 holding 16 puts the table
    // at 20.
    return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
  }
  public RootTableReader init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int value() { int o = offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
