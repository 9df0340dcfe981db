/*
 * Writes and reads a smaller record in the same way. create opens a table sized for four slots,
 * adds timestamp, size, count and id, then closes it with endTable. getRootAsPageIndex finds the
 * table in a little-endian buffer, and init keeps it for the getters, which return 0 or null when
 * a field's lookup is zero.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PageIndex extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {
  public static void addSize(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int size) { builder.ख्णणतिे(3, size, 0); }
  public static PageIndex getRootAsPageIndex(ByteBuffer _bb) { return getRootAsPageIndex(_bb, new PageIndex()); }
  /**
   * Forces little-endian order on the caller's buffer and adds the int at its position to that
   * position to find the table start.
   */
  public static PageIndex getRootAsPageIndex(ByteBuffer _bb, PageIndex obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public static void addId(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int id) { builder.ख्णणतिे(0, id, 0); }
  public static int create(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder,
      int id,
      int count,
      long timestamp,
      int size) {
    // The 4 covers slots 0 to 3; the long in slot 2 is added first, then the ints.
    builder.मत्रि्रर्(4);
    PageIndex.addTimestamp(builder, timestamp);
    PageIndex.addSize(builder, size);
    PageIndex.addCount(builder, count);
    PageIndex.addId(builder, id);
    return PageIndex.endTable(builder);
  }

  public static void addCount(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int count) { builder.ख्णणतिे(1, count, 0); }
  /**
   * Pushes data from last to first, so {1, 2} goes in as 2 then 1, but through र्च्खर rather than
   * the call PageDetail's vector helpers use.
   */
  public static int createValuesVector(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.र्च्खर(data[i]); return builder.रेि(); }
  public static int endTable(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder) {
    int end = builder.चतख();
    return end;
  }
  public static void addTimestamp(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, long timestamp) { builder.खा्रमर(2, timestamp, 0L); }

  public String getName() { int o = तिे्(4); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  public String getLabel() { int o = तिे्(10); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  /**
   * Reads the element count, or 0 if absent; getItem takes j from 0 to this count minus one.
   */
  public int getSize() { int o = तिे्(6); return o != 0 ? णेतचेमेण(o) : 0; }
  /**
   * Each element is four bytes wide, so j = 3 starts 12 bytes past ररााेखच(o); an absent field
   * gives 0.
   */
  public int getItem(int j) { int o = तिे्(6); return o != 0 ? तिे्.getInt(ररााेखच(o) + j * 4) : 0; }
  public long getTimestamp() { int o = तिे्(8); return o != 0 ? तिे्.getLong(o + णेचररे) : 0L; }

  /**
   * Stores the table start and buffer for the getters, and returns this so calls can chain.
   */
  public PageIndex init(int _i, ByteBuffer _bb) { णेचररे = _i; तिे् = _bb; return this; }
}
