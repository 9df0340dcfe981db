/*
 * Writes a six-slot table and int vectors into a ProbeResult builder. createTable opens the table,
 * routes each argument through a one-line writer that fixes the slot index and passes 0 as the
 * last argument, then closes it with endObject and returns the builder's int result.
 */
package app.zenvarix.frame;

import serial.CallbackResult;

public final class TableWriterInt extends CallbackResult.DataException.Table {
  public static void writeInt1(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)1, value, (int)0); }

  public static void writeInt5(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addOffset((int)4, value, (int)0); }

  public static void writeInt3(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)3, value, (int)0); }

  public static void writeInt0(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)0, value, (int)0); }

  public static void writeIntAt5(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)5, value, (int)0); }

  public static void writeByte2(CallbackResult.DataException.ProbeResult builder,  byte value) { builder.addByte((int)2, (byte)value, (int)0); }

  public static int endObject(CallbackResult.DataException.ProbeResult builder) { return builder.endTable(); }

  /**
   * A null array throws NullPointerException at data.length, and an empty array starts and ends a
   * zero-length vector without any appends. For {7, 8, 9} the appends go 9, then 8, then 7.
   */
  public static int createIntVector(CallbackResult.DataException.ProbeResult builder, int[] data) {
    builder.startVector((int)4, data.length, (int)4);
    // elements are prepended, so the vector is written back to front
    for (int i = data.length - 1; i >= 0; i--) builder.appendInt(data[i]);
    return builder.endVector();
  }

  public static int createTable(CallbackResult.DataException.ProbeResult builder, int offA, int offB, byte ba, int offB1, int offC1, int value5) {
    // The count 6 covers slots 0 to 5, and every slot written before endObject falls in that
    // range.
    builder.startTable((int)6);
    writeIntAt5(builder, value5);
    writeInt5(builder, offC1);
    writeInt3(builder, offB1);
    writeInt1(builder, offB);
    writeInt0(builder, offA);
    writeByte2(builder, ba);
    return endObject(builder);
  }
}
