/*
 * Writes int arrays and an eight-int record through the shared builder type. Each of the eight
 * createIntVector methods has the same body: an opening call with 4, the array length and 4, then
 * one add per element from last to first, then a closing call whose int result is returned.
 * createTableWithSlots opens a record of eight slots, adds slots 7 down to 0 through one builder
 * method, and closes it through endTable.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

public final class TableWriter extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {
  /**
   * Every slot adder here passes the slot index, the value and 0 to the same builder method.
   */
  public static void addIntSlot0(u923u947u91au930u930u947 builder, int field0) { builder.ख्णणतिे(0, field0, 0); }
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int field1) { builder.ख्णणतिे(1, field1, 0); }
  public static void addIntSlot2(u923u947u91au930u930u947 builder, int field2) { builder.ख्णणतिे(2, field2, 0); }
  public static void addIntSlot3(u923u947u91au930u930u947 builder, int field3) { builder.ख्णणतिे(3, field3, 0); }
  public static void addIntSlot4(u923u947u91au930u930u947 builder, int field4) { builder.ख्णणतिे(4, field4, 0); }
  public static void addIntSlot5(u923u947u91au930u930u947 builder, int field5) { builder.ख्णणतिे(5, field5, 0); }
  public static void addIntSlot6(u923u947u91au930u930u947 builder, int field6) { builder.ख्णणतिे(6, field6, 0); }
  public static void addIntSlot7(u923u947u91au930u930u947 builder, int field7) { builder.ख्णणतिे(7, field7, 0); }
  /**
   * Walking from the last index down means data[length-1] is added first and data[0] last. For an
   * empty array the loop body never runs, so only the opening and closing calls happen. A null
   * array throws NullPointerException when data.length is read, before the builder is called.
   */
  public static int createIntVector1(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  /**
   * Identical to createIntVector1; see that method for the element order and the empty-array case.
   */
  public static int createIntVector2(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector3(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector4(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector5(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector6(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector7(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createIntVector8(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; --i) {
      builder.र्च्खर(data[i]);
    }
    return builder.रेि();
  }
  public static int createTableWithSlots(
      u923u947u91au930u930u947 builder,
      int field0,
      int field1,
      int field2,
      int field3,
      int field4,
      int field5,
      int field6,
      int field7
  ) {
    // The 8 is one more than the highest slot index, which is 7. Slots are added from 7 down to 0,
    // and all of the adds come between this call and endTable.
    builder.मत्रि्रर्(8);
    addIntSlot7(builder, field7);
    addIntSlot6(builder, field6);
    addIntSlot5(builder, field5);
    addIntSlot4(builder, field4);
    addIntSlot3(builder, field3);
    addIntSlot2(builder, field2);
    addIntSlot1(builder, field1);
    addIntSlot0(builder, field0);
    return endTable(builder);
  }
  /**
   * Returns the builder's closing result unchanged; createTableWithSlots returns it as its own
   * result.
   */
  public static int endTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
