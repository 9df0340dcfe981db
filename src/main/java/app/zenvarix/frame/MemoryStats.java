/*
 * Builds and reads a record with a name in slot 0, a long vector in slot 1 and an int vector in
 * slot 2. The vectors and the name must be created first, since createMemoryStats only stores
 * their offsets. A reader from getRootAs then reads lengths and elements, returning 0 or null when
 * a field's lookup is 0.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class MemoryStats extends u924u93fu947u94d {
  public static MemoryStats getRootAs(ByteBuffer frame) { MemoryStats reader = new MemoryStats(); attachRoot(frame, reader); return reader; }

  // The root table offset is stored at the buffer's current position.
  public static MemoryStats attachRoot(ByteBuffer frame, MemoryStats reader) {
    frame.order(ByteOrder.LITTLE_ENDIAN);
    reader.init(frame.getInt(frame.position()) + frame.position(), frame);
    return reader;
  }

  public static void addName(u923u947u91au930u930u947 builder, int nameOffset) { builder.ख्णणतिे(0, nameOffset, 0); }
  public static void addMaxLatencyNs(u923u947u91au930u930u947 builder, int maxLatencyNsOffset) { builder.ख्णणतिे(1, maxLatencyNsOffset, 0); }
  public static void addSamples(u923u947u91au930u930u947 builder, int samplesOffset) { builder.ख्णणतिे(2, samplesOffset, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public int samplesLength() { int off = तिे्(8); return off != 0 ? णेतचेमेण(off) : 0; }
  public int maxLatencyNsLength() { int off = तिे्(6); return off != 0 ? णेतचेमेण(off) : 0; }
  /**
   * index must be between 0 and samplesLength() - 1. The element sits index × 4 bytes past the
   * vector start, so index 3 is 12 bytes in.
   */
  public int getSamples(int index) { int off = तिे्(8); return off != 0 ? तिे्.getInt(ररााेखच(off) + index * 4) : 0; }
  public MemoryStats init(int offset, ByteBuffer buffer) {
    णेचररे = offset;
    तिे् = buffer;
    return this;
  }

  public String getName() { int off = तिे्(4); return off != 0 ? चिखणखण्त(off + णेचररे) : null; }
  /**
   * Longs step by 8 bytes, so index 2 is 16 bytes past the vector start; keep index below
   * maxLatencyNsLength().
   */
  public long getMaxLatencyNs(int index) { int off = तिे्(6); return off != 0 ? तिे्.getLong(ररााेखच(off) + index * 8) : 0L; }

  public static int createMemoryStats(u923u947u91au930u930u947 builder, int nameOffset, int maxLatencyNsOffset, int samplesOffset) {
    builder.मत्रि्रर्(3);
    addSamples(builder, samplesOffset);
    addMaxLatencyNs(builder, maxLatencyNsOffset);
    addName(builder, nameOffset);
    return end(builder);
  }

  /**
   * Elements go to the builder from the last index down to 0. The 4s passed to णख match the int
   * width that getSamples steps by, as the 8s in the long version match getMaxLatencyNs.
   */
  public static int createSamplesVector(u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.र्च्खर(data[i]); return builder.रेि(); }
  public static int createMaxLatencyNsVector(u923u947u91au930u930u947 builder, long[] data) { builder.णख(8, data.length, 8); for (int i = data.length - 1; i >= 0; i--) builder.रचमत्ा(data[i]); return builder.रेि(); }
}
