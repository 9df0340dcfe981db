/*
 * Builds and reads a record with a count in slot 0, a name offset in slot 1 and a long value in
 * slot 2. createLongRecord wraps the add calls between मत्रि्रर्(3) and end. getRootAs locates the
 * record in a buffer, and each getter returns null or 0 when its lookup yields 0.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class LongRecordReader extends u924u93fu947u94d {
  public static LongRecordReader getRootAs(ByteBuffer frame) { LongRecordReader reader = new LongRecordReader(); attachRoot(frame, reader); return reader; }

  // The root table offset is stored at the buffer's current position.
  public static LongRecordReader attachRoot(ByteBuffer frame, LongRecordReader reader) {
    frame.order(ByteOrder.LITTLE_ENDIAN);
    // The stored int is relative to the buffer position, so at position 8 holding 12 the record
    // starts at byte 20. The little-endian order set above stays on the caller's buffer.
    reader.init(frame.getInt(frame.position()) + frame.position(), frame);
    return reader;
  }

  public static void addCount(u923u947u91au930u930u947 builder, int count) { builder.रााररचच(0, count, 0); }
  public static void addName(u923u947u91au930u930u947 builder, int nameOffset) { builder.ख्णणतिे(1, nameOffset, 0); }
  public static void addValue(u923u947u91au930u930u947 builder, long value) { builder.खा्रमर(2, value, 0L); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createLongRecord(u923u947u91au930u930u947 builder, int count, int nameOffset, long value) {
    builder.मत्रि्रर्(3);
    addValue(builder, value);
    addName(builder, nameOffset);
    addCount(builder, count);
    return end(builder);
  }

  /**
   * Each getter's argument is 4 plus twice its field's slot, so name, in slot 1, reads at 6.
   */
  public String getName() { int off = तिे्(6); return off != 0 ? चिखणखण्त(off + णेचररे) : null; }
  public long getValue() { int off = तिे्(8); return off != 0 ? तिे्.getLong(off + णेचररे) : 0L; }
  public int getCount() { int off = तिे्(4); return off != 0 ? तिे्.getInt(off + णेचररे) : 0; }
  public LongRecordReader init(int offset, ByteBuffer buffer) {
    णेचररे = offset;
    तिे् = buffer;
    return this;
  }
}
