/*
 * Static helpers write one table of 47 slots, indexed 0 through 46, into the builder that is
 * passed to every method. createTable opens the table with मत्रि्रर्(47), sets each slot through
 * its own add method, and closes it with endObject, returning that int. Each add method hands its
 * slot index, its value and a zero or false third argument to a builder call chosen by type:
 * ख्णणतिे for ints, रााररचच for the three offset slots, खा्रमर for longs, णम्ा for shorts and
 * णेचररे for booleans. Separate writers put short or int arrays to the builder and return the int
 * from रेि().
 */
package org.telvevo.schema.table;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

public final class HttpClientHolder extends u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d {

  /**
   * Calls णख with element size 2, the array length and alignment 2, then hands elements to णर्ण
   * from the last index down to 0, so {1, 2, 3} produces the calls 3, 2, 1. An empty array skips
   * the loop, and only the opening and closing calls run.
   */
  public static int writeShortVector(u923u947u91au930u930u947 builder, short[] elems) {
    builder.णख(2, elems.length, 2);
    for (int i = elems.length - 1; i >= 0; --i) builder.णर्ण(elems[i]); 
    return builder.रेि();
  }

  /**
   * Slot 1 takes its int through ख्णणतिे with 0 as the third argument, the same form every plain
   * int add method here uses with its own index.
   */
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int intSlot1) { builder.ख्णणतिे(1, intSlot1, 0); }

  // Fields are added by size: longs, then ints and offsets, then shorts, then booleans.
  public static int createTable(u923u947u91au930u930u947 builder, int intSlot1, int intSlot2, long longSlot3, short shortSlot4, int intSlot5, int intSlot6, int intSlot7, int intSlot8, int intSlot9, long longSlot10, long longSlot11, int intSlot12, int intSlot13, int intSlot14, int intSlot15, int intSlot16, int intSlot17, int intSlot18, long longSlot19, int intSlot20, short shortSlot21, int intSlot22, int intSlot23, int intSlot24, boolean boolSlot25, boolean boolSlot26, boolean boolSlot27, boolean boolSlot28, boolean boolSlot29, boolean boolSlot30, int intSlot31, int intSlot32, int intSlot33, int intSlot34, int intSlot35, int intSlot36, int intSlot37, long longSlot38, long longSlot39, int intSlot40, int intSlot41, short shortSlot42, int intSlot43, int intSlot44, short shortSlot45, int intSlot46, boolean boolSlot47) {
    // The table is opened before any slot is added; endObject at the end closes it, and its int is
    // what this method returns.
    builder.मत्रि्रर्(47);
    addLongSlot38(builder, longSlot39);
    addLongSlot37(builder, longSlot38);
    addLongSlot18(builder, longSlot19);
    addLongSlot10(builder, longSlot11);
    addLongSlot9(builder, longSlot10);
    addLongSlot2(builder, longSlot3);
    addIntSlot45(builder, intSlot46);
    addIntSlot43(builder, intSlot44);
    addIntSlot42(builder, intSlot43);
    addIntSlot40(builder, intSlot41);
    addIntSlot39(builder, intSlot40);
    addIntSlot36(builder, intSlot37);
    addIntSlot35(builder, intSlot36);
    addIntSlot34(builder, intSlot35);
    addIntSlot33(builder, intSlot34);
    addIntSlot32(builder, intSlot33);
    addIntSlot31(builder, intSlot32);
    // Slots 30, 15 and 7 go through रााररचच, the call the offset add methods make, rather than
    // ख्णणतिे.
    addIntSlot30Offset(builder, intSlot31);
    addIntSlot23(builder, intSlot24);
    addIntSlot22(builder, intSlot23);
    addIntSlot21(builder, intSlot22);
    addIntSlot19(builder, intSlot20);
    addIntSlot17(builder, intSlot18);
    addIntSlot16(builder, intSlot17);
    addIntSlot15Offset(builder, intSlot16);
    addIntSlot14(builder, intSlot15);
    addIntSlot13(builder, intSlot14);
    addIntSlot12(builder, intSlot13);
    addIntSlot11(builder, intSlot12);
    addIntSlot8(builder, intSlot9);
    addOffsetSlot7(builder, intSlot8);
    addIntSlot6(builder, intSlot7);
    addIntSlot5(builder, intSlot6);
    addIntSlot4(builder, intSlot5);
    addIntSlot1(builder, intSlot2);
    addIntSlot0(builder, intSlot1);
    // Shorts come after all ints and offsets, going from slot 44 down to slot 3.
    addShortSlot44(builder, shortSlot45);
    addShortSlot41(builder, shortSlot42);
    addShortSlot20(builder, shortSlot21);
    addShortSlot3(builder, shortSlot4);
    // Booleans are added last, slot 46 first and then 29 down to 24.
    addBooleanSlot46(builder, boolSlot47);
    addBooleanSlot29(builder, boolSlot30);
    addBooleanSlot28(builder, boolSlot29);
    addBooleanSlot27(builder, boolSlot28);
    addBooleanSlot26(builder, boolSlot27);
    addBooleanSlot25(builder, boolSlot26);
    addBooleanSlot24(builder, boolSlot25);
    return endObject(builder);
  }

  public static void addIntSlot36(u923u947u91au930u930u947 builder, int intSlot36) { builder.ख्णणतिे(36, intSlot36, 0); }

  public static void addIntSlot32(u923u947u91au930u930u947 builder, int intSlot32) { builder.ख्णणतिे(32, intSlot32, 0); }

  public static void addIntSlot0(u923u947u91au930u930u947 builder, int intSlot0) { builder.ख्णणतिे(0, intSlot0, 0); }

  /**
   * Same pattern as writeShortVector, but with element size and alignment 4 and each int given to
   * खखण.
   */
  public static int writeIntVector(u923u947u91au930u930u947 builder, int[] elems) {
    builder.णख(4, elems.length, 4);
    for (int i = elems.length - 1; i >= 0; --i) builder.खखण(elems[i]); 
    return builder.रेि();
  }

  public static void addIntSlot43(u923u947u91au930u930u947 builder, int intSlot43) { builder.ख्णणतिे(43, intSlot43, 0); }

  public static void addIntSlot42(u923u947u91au930u930u947 builder, int intSlot42) { builder.ख्णणतिे(42, intSlot42, 0); }

  public static void addIntSlot14(u923u947u91au930u930u947 builder, int intSlot14) { builder.ख्णणतिे(14, intSlot14, 0); }

  /**
   * Offset slot 7 is written through रााररचच, not the int call, with 0 as the third argument.
   */
  public static void addOffsetSlot7(u923u947u91au930u930u947 builder, int offsetSlot7) { builder.रााररचच(7, offsetSlot7, 0); }

  /**
   * Long slots use खा्रमर with 0L as the third argument; the six long slots are 2, 9, 10, 18, 37
   * and 38.
   */
  public static void addLongSlot9(u923u947u91au930u930u947 builder, long longSlot9) { builder.खा्रमर(9, longSlot9, 0L); }

  public static void addIntSlot33(u923u947u91au930u930u947 builder, int intSlot33) { builder.ख्णणतिे(33, intSlot33, 0); }

  public static void addIntSlot39(u923u947u91au930u930u947 builder, int intSlot39) { builder.ख्णणतिे(39, intSlot39, 0); }

  public static void addBooleanSlot26(u923u947u91au930u930u947 builder, boolean boolSlot26) { builder.णेचररे(26, boolSlot26, false); }

  /**
   * Short slots pass a plain int 0 as the third argument of णम्ा; the four short slots are 3, 20,
   * 41 and 44.
   */
  public static void addShortSlot41(u923u947u91au930u930u947 builder, short shortSlot41) { builder.णम्ा(41, shortSlot41, 0); }

  public static void addBooleanSlot25(u923u947u91au930u930u947 builder, boolean boolSlot25) { builder.णेचररे(25, boolSlot25, false); }

  /**
   * Boolean slots pass false as the third argument of णेचररे; the seven boolean slots are 24
   * through 29 and 46.
   */
  public static void addBooleanSlot46(u923u947u91au930u930u947 builder, boolean boolSlot46) { builder.णेचररे(46, boolSlot46, false); }

  public static void addIntSlot5(u923u947u91au930u930u947 builder, int intSlot5) { builder.ख्णणतिे(5, intSlot5, 0); }

  public static void addLongSlot2(u923u947u91au930u930u947 builder, long longSlot2) { builder.खा्रमर(2, longSlot2, 0L); }

  public static void addShortSlot3(u923u947u91au930u930u947 builder, short shortSlot3) { builder.णम्ा(3, shortSlot3, 0); }

  public static void addIntSlot13(u923u947u91au930u930u947 builder, int intSlot13) { builder.ख्णणतिे(13, intSlot13, 0); }

  public static void addIntSlot19(u923u947u91au930u930u947 builder, int intSlot19) { builder.ख्णणतिे(19, intSlot19, 0); }

  /**
   * Despite the int in its name, slot 30 is stored through रााररचच like slot 7; slot 15 is handled
   * the same way.
   */
  public static void addIntSlot30Offset(u923u947u91au930u930u947 builder, int intSlot30Offset) { builder.रााररचच(30, intSlot30Offset, 0); }

  public static void addIntSlot40(u923u947u91au930u930u947 builder, int intSlot40) { builder.ख्णणतिे(40, intSlot40, 0); }

  public static void addIntSlot23(u923u947u91au930u930u947 builder, int intSlot23) { builder.ख्णणतिे(23, intSlot23, 0); }

  public static void addIntSlot8(u923u947u91au930u930u947 builder, int intSlot8) { builder.ख्णणतिे(8, intSlot8, 0); }

  public static void addShortSlot44(u923u947u91au930u930u947 builder, short shortSlot44) { builder.णम्ा(44, shortSlot44, 0); }

  public static void addLongSlot18(u923u947u91au930u930u947 builder, long longSlot18) { builder.खा्रमर(18, longSlot18, 0L); }

  public static void addIntSlot31(u923u947u91au930u930u947 builder, int intSlot31) { builder.ख्णणतिे(31, intSlot31, 0); }

  public static void addBooleanSlot28(u923u947u91au930u930u947 builder, boolean boolSlot28) { builder.णेचररे(28, boolSlot28, false); }

  public static void addIntSlot15Offset(u923u947u91au930u930u947 builder, int intSlot15Offset) { builder.रााररचच(15, intSlot15Offset, 0); }

  /**
   * Body identical to writeIntVector: element size 4, alignment 4, elements pushed from the last
   * index down to 0.
   */
  public static int writeIntVector2(u923u947u91au930u930u947 builder, int[] elems) {
    builder.णख(4, elems.length, 4);
    for (int i = elems.length - 1; i >= 0; --i) builder.खखण(elems[i]); 
    return builder.रेि();
  }

  public static void addIntSlot16(u923u947u91au930u930u947 builder, int intSlot16) { builder.ख्णणतिे(16, intSlot16, 0); }

  public static void addLongSlot38(u923u947u91au930u930u947 builder, long longSlot38) { builder.खा्रमर(38, longSlot38, 0L); }

  public static void addIntSlot22(u923u947u91au930u930u947 builder, int intSlot22) { builder.ख्णणतिे(22, intSlot22, 0); }

  /**
   * Also identical to writeIntVector, so an empty array again yields only the opening and closing
   * builder calls.
   */
  public static int writeIntVector3(u923u947u91au930u930u947 builder, int[] elems) {
    builder.णख(4, elems.length, 4);
    for (int i = elems.length - 1; i >= 0; --i) builder.खखण(elems[i]); 
    return builder.रेि();
  }

  public static void addIntSlot6(u923u947u91au930u930u947 builder, int intSlot6) { builder.ख्णणतिे(6, intSlot6, 0); }

  public static void addIntSlot34(u923u947u91au930u930u947 builder, int intSlot34) { builder.ख्णणतिे(34, intSlot34, 0); }

  public static void addLongSlot37(u923u947u91au930u930u947 builder, long longSlot37) { builder.खा्रमर(37, longSlot37, 0L); }

  public static void addIntSlot17(u923u947u91au930u930u947 builder, int intSlot17) { builder.ख्णणतिे(17, intSlot17, 0); }

  public static void addBooleanSlot24(u923u947u91au930u930u947 builder, boolean boolSlot24) { builder.णेचररे(24, boolSlot24, false); }

  public static void addIntSlot11(u923u947u91au930u930u947 builder, int intSlot11) { builder.ख्णणतिे(11, intSlot11, 0); }

  public static void addBooleanSlot27(u923u947u91au930u930u947 builder, boolean boolSlot27) { builder.णेचररे(27, boolSlot27, false); }

  public static void addLongSlot10(u923u947u91au930u930u947 builder, long longSlot10) { builder.खा्रमर(10, longSlot10, 0L); }

  /**
   * Closes the table opened by मत्रि्रर्; createTable returns the int from चतख() unchanged.
   */
  public static int endObject(u923u947u91au930u930u947 builder) { return builder.चतख(); }

  public static void addIntSlot4(u923u947u91au930u930u947 builder, int intSlot4) { builder.ख्णणतिे(4, intSlot4, 0); }

  public static void addShortSlot20(u923u947u91au930u930u947 builder, short shortSlot20) { builder.णम्ा(20, shortSlot20, 0); }

  public static void addIntSlot45(u923u947u91au930u930u947 builder, int intSlot45) { builder.ख्णणतिे(45, intSlot45, 0); }

  public static void addIntSlot35(u923u947u91au930u930u947 builder, int intSlot35) { builder.ख्णणतिे(35, intSlot35, 0); }

  public static void addIntSlot21(u923u947u91au930u930u947 builder, int intSlot21) { builder.ख्णणतिे(21, intSlot21, 0); }

  public static void addIntSlot12(u923u947u91au930u930u947 builder, int intSlot12) { builder.ख्णणतिे(12, intSlot12, 0); }

  public static void addBooleanSlot29(u923u947u91au930u930u947 builder, boolean boolSlot29) { builder.णेचररे(29, boolSlot29, false); }

}
