/*
 * Writes and reads one record in a little-endian ByteBuffer. The static methods write through the
 * builder: the vector helpers and create each return an int from the builder, and create opens a
 * table with a count of 10, adds ten fields by numbered slot, then closes it with endTable. The
 * instance getters read from the buffer and table start that init stores, and getRootAsPageDetail
 * sets these up from a buffer's current position.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PageDetail extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {
  /**
   * Allocates a fresh reader on each call; the two-argument form lets one object be reused across
   * buffers.
   */
  public static PageDetail getRootAsPageDetail(ByteBuffer _bb) { return getRootAsPageDetail(_bb, new PageDetail()); }
  /**
   * Switches the caller's buffer to little-endian order, which stays set after return. It then
   * reads the int at the buffer's position and adds that position to get the table start, so
   * position 16 holding 12 gives a start of 28.
   */
  public static PageDetail getRootAsPageDetail(ByteBuffer _bb, PageDetail obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  /**
   * Writes kind into slot 2 as a byte; every add helper passes its slot number, the value and a
   * zero as the third argument.
   */
  public static void addKind(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, byte kind) { builder.ररााेखच(2, kind, 0); }
  /**
   * Walks data from the last element to the first, so {7, 8, 9} is pushed as 9, 8, 7. An empty
   * array makes only the opening and closing calls, and the method returns the int the closing
   * call gives.
   */
  public static int createIdsVector(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]); return builder.रेि(); }
  public static int create(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder,
      int id,
      int count,
      byte kind,
      byte level,
      byte status,
      int width,
      int height,
      int priority,
      long timestamp,
      int revision) {
    // The 10 matches the ten slots, 0 through 9, that the add calls below fill; those adds run
    // between this call and endTable.
    builder.मत्रि्रर्(10);
    // Fields go in from the eight-byte timestamp, through the four-byte ints, to the one-byte
    // values, not in slot order. Each add names its own slot, so this order does not change which
    // slot a value lands in.
    PageDetail.addTimestamp(builder, timestamp);
    PageDetail.addRevision(builder, revision);
    PageDetail.addPriority(builder, priority);
    PageDetail.addHeight(builder, height);
    PageDetail.addWidth(builder, width);
    PageDetail.addCount(builder, count);
    PageDetail.addId(builder, id);
    PageDetail.addStatus(builder, status);
    PageDetail.addLevel(builder, level);
    PageDetail.addKind(builder, kind);
    return PageDetail.endTable(builder);
  }

  public static void addLevel(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, byte level) { builder.ररााेखच(3, level, 0); }
  public static void addHeight(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int height) { builder.ख्णणतिे(6, height, 0); }
  public static void addId(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int id) { builder.ख्णणतिे(0, id, 0); }
  /**
   * The only eight-byte field, in slot 8; its third argument is 0L rather than 0.
   */
  public static void addTimestamp(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, long timestamp) { builder.खा्रमर(8, timestamp, 0L); }
  public static void addRevision(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int revision) { builder.ख्णणतिे(9, revision, 0); }
  public static void addPriority(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int priority) { builder.ख्णणतिे(7, priority, 0); }
  /**
   * Uses the same reverse walk as createIdsVector.
   */
  public static int createNamesVector(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]); return builder.रेि(); }
  public static void addWidth(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int width) { builder.ख्णणतिे(5, width, 0); }
  public static void addStatus(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, byte status) { builder.ररााेखच(4, status, 0); }
  public static void addCount(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int count) { builder.ख्णणतिे(1, count, 0); }
  /**
   * Uses the same reverse walk as createIdsVector.
   */
  public static int createValuesVector(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]); return builder.रेि(); }
  /**
   * Returns the int from the builder's closing call unchanged, and create passes it back to its
   * own caller.
   */
  public static int endTable(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder) {
    int end = builder.चतख();
    return end;
  }

  /**
   * A zero lookup result means the field is absent and gives null. Otherwise element j sits j * 4
   * bytes past the position ररााेखच returns, so j = 2 reads 8 bytes in; j should run from 0 to
   * getTagLength() minus one.
   */
  public String getTag(int j) { int o = तिे्(6); return o != 0 ? चिखणखण्त(ररााेखच(o) + j * 4) : null; }
  /**
   * Returns 0 when the field is absent, so a loop bounded by it makes no getTag calls.
   */
  public int getTagLength() { int o = तिे्(6); return o != 0 ? णेतचेमेण(o) : 0; }
  public String getAliasAt(int j) { int o = तिे्(14); return o != 0 ? चिखणखण्त(ररााेखच(o) + j * 4) : null; }
  public int getAliasLength() { int o = तिे्(14); return o != 0 ? णेतचेमेण(o) : 0; }
  /**
   * Each scalar getter adds the looked-up offset to the table start and reads there, falling back
   * to 0 when the field is absent.
   */
  public byte getFlag() { int o = तिे्(8); return o != 0 ? तिे्.get(o + णेचररे) : 0; }
  public byte getEnabled() { int o = तिे्(10); return o != 0 ? तिे्.get(o + णेचररे) : 0; }
  public byte getActive() { int o = तिे्(12); return o != 0 ? तिे्.get(o + णेचररे) : 0; }
  /**
   * String getters return null, not an empty string, for an absent field.
   */
  public String getTitle() { int o = तिे्(16); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  public String getDescription() { int o = तिे्(22); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  public String getOwner() { int o = तिे्(18); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  /**
   * Reads eight bytes in the byte order that getRootAsPageDetail set on the buffer.
   */
  public long getCreatedAt() { int o = तिे्(20); return o != 0 ? तिे्.getLong(o + णेचररे) : 0L; }

  /**
   * Stores the table start and buffer that every getter reads from, and returns this so calls can
   * chain.
   */
  public PageDetail init(int _i, ByteBuffer _bb) { णेचररे = _i; तिे् = _bb; return this; }
}
