/*
 * Reads fields of a record from a little-endian ByteBuffer, and also holds static helpers that
 * write a four-slot record and float arrays through the shared builder type. wrap and initRoot set
 * the reader's start index and buffer from the offset stored at the buffer's current position. The
 * instance read methods then ask the inherited lookup for a field offset. When that lookup gives
 * 0, they return 0, 0L or null instead.
 */
package app.zenvarix.frame;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TableReader extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {

  /**
   * Each call makes a new reader, so two wraps of one buffer give two separate readers. See
   * initRoot for how the start index is found.
   */
  public static TableReader wrap(ByteBuffer bb) {
    TableReader r = new TableReader();
    initRoot(bb, r);
    return r;
  }
  // The root table's offset is stored at the buffer's current position.
  public static TableReader initRoot(ByteBuffer bb, TableReader obj) {
    // Sets the byte order before anything is read, so the offset and every later getFloat and
    // getLong are read as little-endian. This also changes the order of the caller's buffer.
    bb.order(ByteOrder.LITTLE_ENDIAN);
    // The stored int is relative to the current position. For example, with position 8 and a
    // stored value of 16, the reader starts at 24.
    obj.init(bb.getInt(bb.position()) + bb.position(), bb);
    return obj;
  }
  /**
   * Stores the start index and buffer in inherited fields that every read method here uses. Call
   * it, directly or through wrap or initRoot, before any read.
   */
  public TableReader init(int i, ByteBuffer bb) {
    णेचररे = i;
    तिे् = bb;
    return this;
  }
  /**
   * j is an element index, and each element is 4 bytes past the start the inherited lookup derives
   * from o. For example, j = 2 reads 8 bytes in. If the field is absent the result is 0, and j is
   * not checked.
   */
  public float readFloatSlot4(int j) {
    int o = तिे्(4);
    return o != 0 ? तिे्.getFloat(ररााेखच(o) + j * 4) : 0;
  }
  /**
   * Works like readFloatSlot4, but for the field looked up with key 6.
   */
  public float readFloatSlot6(int j) {
    int o = तिे्(6);
    return o != 0 ? तिे्.getFloat(ररााेखच(o) + j * 4) : 0;
  }
  /**
   * The lookup keys are passed as they are. readInt and readFloatSlot4 both use key 4, and
   * readOffset and readFloatSlot6 both use key 6.
   */
  public int readInt() { int o = तिे्(4); return o != 0 ? णेतचेमेण(o) : 0; }
  /**
   * Adds the reader's start index to o to get an absolute buffer index. For example, start 24 and
   * o 6 read a long at index 30.
   */
  public long readLong() { int o = तिे्(8); return o != 0 ? तिे्.getLong(o + णेचररे) : 0L; }
  /**
   * An absent field gives null, not an empty string.
   */
  public String readString() { int o = तिे्(10); return o != 0 ? चिखणखण्त(o + णेचररे) : null; }
  public int readOffset() { int o = तिे्(6); return o != 0 ? णेतचेमेण(o) : 0; }

  public static void addIntSlot0(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int field0) { builder.ख्णणतिे(0, field0, 0); }
  public static void addIntSlot1(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int field1) { builder.ख्णणतिे(1, field1, 0); }
  public static void addIntSlot3(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int field3) { builder.ख्णणतिे(3, field3, 0); }
  public static void addLongSlot2(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, long field2) { builder.खा्रमर(2, field2, 0L); }
  /**
   * Writes the elements from last to first, so data[0] is added last. The opening call with 4, the
   * length and 4 comes before any element, and an empty array adds no elements.
   */
  public static int createFloatVector1(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, float[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.चचमखर(data[i]);
    }
    return builder.रेि();
  }
  public static int createFloatVector2(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, float[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.चचमखर(data[i]);
    }
    return builder.रेि();
  }
  public static int createRecord(
      u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder,
      int field0,
      int field1,
      long field2,
      int field3
  ) {
    // The count 4 is one more than the highest slot index, which is 3. The long slot 2 is added
    // first, ahead of the int slots.
    builder.मत्रि्रर्(4);
    addLongSlot2(builder, field2);
    addIntSlot3(builder, field3);
    addIntSlot1(builder, field1);
    addIntSlot0(builder, field0);
    return endTable(builder);
  }
  public static int endTable(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
