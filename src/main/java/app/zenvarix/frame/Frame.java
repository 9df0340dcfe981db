/*
 * Reads and writes a seven-slot record holding two strings, three longs and two ints.
 * getRootAsFrame finds the record from the int at the buffer's position, and wrap stores that
 * position and the buffer in the fields every getter reads from. Each getter looks up its slot and
 * returns null or 0 when the lookup gives 0. createFrame writes the same seven slots, 0 to 6.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
Frame table: two strings, three longs and two ints, with read accessors and build helpers.
*/
public final class Frame extends u924u93fu947u94d {
  public static Frame getRootAsFrame(ByteBuffer _bb) { return getRootAsFrame(_bb, new Frame()); }
  /**
   * Sets the caller's own buffer to little-endian before reading, then adds the int stored at the
   * position to the position itself; with position 8 and a stored 12, the record is wrapped at 20.
   */
  public static Frame getRootAsFrame(ByteBuffer _bb, Frame obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public Frame wrap(int _i, ByteBuffer _bb) { णेचररे = _i; तिे् = _bb; return this; }

  /**
   * The lookup argument is 4 plus twice the slot number: slot 0 (name) uses 4 and slot 6 (label)
   * uses 16, matching the slots createFrame fills.
   */
  public String getName() { int o = this.तिे्(4); return o != 0 ? this.चिखणखण्त(o + this.णेचररे) : null; }
  public long getCreatedAt() { int o = this.तिे्(6); return o != 0 ? this.तिे्.getLong(o + this.णेचररे) : 0L; }
  public long getUpdatedAt() { int o = this.तिे्(8); return o != 0 ? this.तिे्.getLong(o + this.णेचररे) : 0L; }
  public long getSize() { int o = this.तिे्(10); return o != 0 ? this.तिे्.getLong(o + this.णेचररे) : 0L; }
  public int getCount() { int o = this.तिे्(12); return o != 0 ? this.तिे्.getInt(o + this.णेचररे) : 0; }
  public int getKind() { int o = this.तिे्(14); return o != 0 ? this.तिे्.getInt(o + this.णेचररे) : 0; }
  public String getLabel() { int o = this.तिे्(16); return o != 0 ? this.चिखणखण्त(o + this.णेचररे) : null; }

  public static int createFrame(u923u947u91au930u930u947 builder,
      int name,
      long createdAt,
      long updatedAt,
      long size,
      int count,
      int kind,
      int label) {
    // The 7 equals the slot count; the three longs are added first, then the four int slots, each
    // group from highest slot to lowest.
    builder.मत्रि्रर्(7);
    Frame.addLongSlot3(builder, size);
    Frame.addLongSlot2(builder, updatedAt);
    Frame.addLongSlot1(builder, createdAt);
    Frame.addIntSlot6(builder, label);
    Frame.addIntSlot5(builder, kind);
    Frame.addIntSlot4(builder, count);
    Frame.addIntSlot0(builder, name);
    return endFrame(builder);
  }

  public static void addIntSlot0(u923u947u91au930u930u947 builder, int nameOffset) { builder.ख्णणतिे(0, nameOffset, 0); }
  public static void addLongSlot1(u923u947u91au930u930u947 builder, long createdAt) { builder.खा्रमर(1, createdAt, 0L); }
  public static void addLongSlot2(u923u947u91au930u930u947 builder, long updatedAt) { builder.खा्रमर(2, updatedAt, 0L); }
  public static void addLongSlot3(u923u947u91au930u930u947 builder, long size) { builder.खा्रमर(3, size, 0L); }
  /**
   * count and kind go through रााररचच, while name and label in slots 0 and 6 go through ख्णणतिे,
   * and those two are the slots the getters read back as strings.
   */
  public static void addIntSlot4(u923u947u91au930u930u947 builder, int count) { builder.रााररचच(4, count, 0); }
  public static void addIntSlot5(u923u947u91au930u930u947 builder, int kind) { builder.रााररचच(5, kind, 0); }
  public static void addIntSlot6(u923u947u91au930u930u947 builder, int labelOffset) { builder.ख्णणतिे(6, labelOffset, 0); }
  public static int endFrame(u923u947u91au930u930u947 builder) {
    int o = builder.चतख();
    return o;
  }

}
