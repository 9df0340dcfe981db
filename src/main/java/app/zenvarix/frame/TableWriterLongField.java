/*
 * Writes a seven-slot table holding one long and six ints into a ProbeResult builder.
 * createLongTable opens the table with startTable(7). It writes the long to slot 0 first, then the
 * ints from slot 6 down to slot 1, and returns endObject's int result.
 */
package app.zenvarix.frame;

import serial.CallbackResult;

public final class TableWriterLongField extends CallbackResult.DataException.Table {
  public static void writeInt1(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)1, value, (int)0); }

  public static void writeLong0(CallbackResult.DataException.ProbeResult builder,  long value) { builder.addLong((int)0, value, (long)0); }

  public static void writeInt6(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)6, value, (int)0); }

  public static void writeInt5(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)5, value, (int)0); }

  public static void writeInt4(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)4, value, (int)0); }

  public static void writeInt3(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)3, value, (int)0); }

  public static void writeInt2(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)2, value, (int)0); }

  public static int endObject(CallbackResult.DataException.ProbeResult builder) { return builder.endTable(); }

  /**
   * Parameters do not follow slot order. longValue is slot 0, value1 through value4 are slots 1 to
   * 4, targetId is slot 5 and height is slot 6, so reordering arguments moves values between
   * slots.
   */
  public static int createLongTable(CallbackResult.DataException.ProbeResult builder, long longValue, int value1, int value2, int value3, int value4, int targetId, int height) {
    builder.startTable((int)7);
    writeLong0(builder, longValue);
    writeInt6(builder, height);
    writeInt5(builder, targetId);
    writeInt4(builder, value4);
    writeInt3(builder, value3);
    writeInt2(builder, value2);
    writeInt1(builder, value1);
    return endObject(builder);
  }
}
