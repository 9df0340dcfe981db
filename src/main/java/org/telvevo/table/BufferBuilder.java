/*
 * Builds a table of three int fields with the ProbeResult builder: createBufferBuilder opens an
 * object, fills slots 0 to 2 and returns the offset from endObject; createVector writes an int
 * array as a vector of 4-byte elements.
 */
package org.telvevo.table;

import binary.buffer.runtime.ProbeResult;
import binary.buffer.runtime.Table;

public final class BufferBuilder extends Table {

  public static void addValue0(ProbeResult _builder, int value0) { _builder.prependSlot(0, value0, 0); }
  public static void addValue1(ProbeResult _builder, int value1) { _builder.prependSlot(1, value1, 0); }
  public static void addValue2(ProbeResult _builder, int value2) { _builder.prependSlot(2, value2, 0); }
  // Elements are prepended, so they are written last to first.
  public static int createVector(ProbeResult _builder, int[] data) { _builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) _builder.prependInt(data[i]); return _builder.endVector(); }

  public static int endBufferBuilder(ProbeResult _builder) {
    int _o = _builder.endObject();
    return _o;
  }
  public static int createBufferBuilder(ProbeResult _builder,
      int value0,
      int value1,
      int value2) {
    // The count 3 matches slots 0 to 2, and every add must run between this call and endObject.
    _builder.startObject(3);
    BufferBuilder.addValue2(_builder, value2);
    BufferBuilder.addValue1(_builder, value1);
    BufferBuilder.addValue0(_builder, value0);
    return BufferBuilder.endBufferBuilder(_builder);
  }
}
