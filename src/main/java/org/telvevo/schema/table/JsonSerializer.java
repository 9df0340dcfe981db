/*
 * Reads a table from a little-endian buffer: getRootAs or initRootAs sets the buffer's byte order,
 * adds the int stored at its position to that position, and keeps the result and the buffer;
 * readReader then looks up field 10 from there.
 */
package org.telvevo.schema.table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.telvevo.table.BufferTableReader;

public final class JsonSerializer extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {

  /**
   * Position 8 holding 16 puts the table at 24.
   */
  public static JsonSerializer initRootAs(ByteBuffer byteBuffer, JsonSerializer table) { byteBuffer.order(ByteOrder.LITTLE_ENDIAN); return table.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer); }
  public static JsonSerializer getRootAs(ByteBuffer byteBuffer) { return initRootAs(byteBuffer, new JsonSerializer()); }

  public JsonSerializer init(int i, ByteBuffer byteBuffer) {
    णेचररे = i;
    तिे् = byteBuffer;
    return this;
  }

  // Returns null when field 10 is absent.
  public BufferTableReader readReader(BufferTableReader reader) { int o = तिे्(10); if (o == 0) return null; reader.wrap(णेचररे(o + णेचररे), तिे्); return reader; }
  public BufferTableReader getReader() { return readReader(new BufferTableReader()); }

}
