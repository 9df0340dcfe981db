/*
 * Writes a seven-slot record of ints, a short and a byte through the shared builder type.
 * createRecord opens the record with a count of 7. It then adds the int slots 5, 4, 2, 1 and 0,
 * then the short slot 3, and last the byte slot 6. It returns what endTable gets from the builder.
 * Slots 0, 1 and 2 use a different builder method from slots 4 and 5.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

public final class RecordWriter extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {
  public static void addIntSlot0(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int field0) { builder.ख्णणतिे(0, field0, 0); }
  public static void addByteSlot6(u923u947u91au930u930u947 builder, byte field6) { builder.ररााेखच(6, field6, 0); }
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int field1) { builder.ख्णणतिे(1, field1, 0); }
  public static void addIntSlot2(u923u947u91au930u930u947 builder, int field2) { builder.ख्णणतिे(2, field2, 0); }
  public static void addShortSlot3(u923u947u91au930u930u947 builder, short field3) { builder.णम्ा(3, field3, 0); }
  public static void addIntSlot4(u923u947u91au930u930u947 builder, int field4) { builder.रााररचच(4, field4, 0); }
  public static void addIntSlot5(u923u947u91au930u930u947 builder, int field5) { builder.रााररचच(5, field5, 0); }
  public static int createRecord(
      u923u947u91au930u930u947 builder,
      int field0,
      int field1,
      int field2,
      short field3,
      int field4,
      int field5,
      byte field6
  ) {
    // The 7 is one more than the highest slot index used here, which is 6. The adds are grouped by
    // value type rather than by slot number: ints first, then the short, then the byte.
    builder.मत्रि्रर्(7);
    addIntSlot5(builder, field5);
    addIntSlot4(builder, field4);
    addIntSlot2(builder, field2);
    addIntSlot1(builder, field1);
    addIntSlot0(builder, field0);
    addShortSlot3(builder, field3);
    addByteSlot6(builder, field6);
    return endTable(builder);
  }
  /**
   * Returns the builder's closing result unchanged; createRecord passes it straight back to its
   * caller.
   */
  public static int endTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
