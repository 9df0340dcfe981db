/*
 * Writes a two-slot table of a float and an int, and short vectors, into a ProbeResult builder.
 * createFloatTable fills slot 1 with targetId and slot 0 with height between startTable and
 * endObject.
 */
package app.zenvarix.frame;

import serial.CallbackResult;

public final class TableWriterShortFloat extends CallbackResult.DataException.Table {
  public static void writeInt1(CallbackResult.DataException.ProbeResult builder,  int value) { builder.addInt((int)1, value, (int)0); }

  public static void writeFloat0(CallbackResult.DataException.ProbeResult builder,  float value){ builder.addFloat(
      (int)0, value, 0.0); }

  public static int endObject(CallbackResult.DataException.ProbeResult builder) { return builder.endTable(); }

  /**
   * A null array throws NullPointerException at data.length. For {1, 2} the appends go 2, then 1.
   */
  public static int createShortVector(CallbackResult.DataException.ProbeResult builder, short[] data) {
    builder.startVector((int)2, data.length, (int)2);
    // elements are prepended, so the vector is written back to front
    for (int i = data.length - 1; i >= 0; i--) builder.appendShort(data[i]);
    return builder.endVector();
  }

  public static int createFloatTable(CallbackResult.DataException.ProbeResult builder, float height, int targetId) {
    builder.startTable((int)2);
    writeInt1(builder, targetId);
    writeFloat0(builder, height);
    return endObject(builder);
  }
}
