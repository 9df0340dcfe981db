/*
 * Packs five int values into one record through the shared builder type. createPair opens a record
 * with a count of 5, adds each value by slot index from 4 down to 0, and returns the int that the
 * builder's closing call produces. Slots 0 and 3 go through one builder method, and slots 1, 2 and
 * 4 through another. Every add call passes 0 as its third argument.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

public final class PairWriter extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {
  public static void addIntSlot0(u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947 builder, int field0) { builder.रााररचच(0, field0, 0); }
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int field1) { builder.ख्णणतिे(1, field1, 0); }
  public static void addIntSlot2(u923u947u91au930u930u947 builder, int field2) { builder.ख्णणतिे(2, field2, 0); }
  public static void addIntSlot3(u923u947u91au930u930u947 builder, int field3) { builder.रााररचच(3, field3, 0); }
  public static void addRefSlot4(u923u947u91au930u930u947 builder, int field4) { builder.ख्णणतिे(4, field4, 0); }
  /**
   * The count 5 passed first is one more than the highest slot index used, which is 4. Every add
   * call comes after this opening call and before endTable.
   */
  public static int createPair(u923u947u91au930u930u947 builder, int field0, int field1, int field2, int field3, int field4) {
    builder.मत्रि्रर्(5);
    addRefSlot4(builder, field4);
    addIntSlot3(builder, field3);
    addIntSlot2(builder, field2);
    addIntSlot1(builder, field1);
    addIntSlot0(builder, field0);
    return endTable(builder);
  }
  /**
   * Returns the builder's closing result unchanged, and createPair returns that value as its own.
   */
  public static int endTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
