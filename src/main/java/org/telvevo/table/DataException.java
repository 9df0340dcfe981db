/*
 * Builds a table of two ints and a boolean with the ProbeResult builder: createDataException opens
 * a three-slot object, fills it and returns the offset from endObject.
 */
package org.telvevo.table;

import binary.buffer.runtime.ProbeResult;
import binary.buffer.runtime.Table;

public final class DataException extends Table {

  public static int createDataException(ProbeResult _builder,
      int value0,
      int value1,
      boolean flag) {
    // Three matches slots 0 to 2; the adds below must run before endDataException closes the
    // object.
    _builder.startObject(3);
    DataException.addValue1(_builder, value1);
    DataException.addValue0(_builder, value0);
    DataException.addFlag(_builder, flag);
    return DataException.endDataException(_builder);
  }

  public static int endDataException(ProbeResult _builder) {
    int _o = _builder.endObject();
    return _o;
  }

  public static void addValue0(ProbeResult _builder, int value0) { _builder.prependSlot(0, value0, 0); }
  public static void addValue1(ProbeResult _builder, int value1) { _builder.prependSlot(1, value1, 0); }
  public static void addFlag(ProbeResult _builder, boolean flag) { _builder.prependBooleanSlot(2, flag, false); }
}
