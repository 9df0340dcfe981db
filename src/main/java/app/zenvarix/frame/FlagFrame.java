/*
 * Writes a three-slot record through the builder from two int values and one byte, and returns the
 * int produced by चतख. createFlagFrame adds slot 1 (label), then slot 0 (name), then byte slot 2,
 * each with 0 as the last argument. The public add and end helpers let a caller make the same
 * calls itself.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

/**
A frame table with two offsets and one flag byte.
*/
public final class FlagFrame extends u924u93fu947u94d {

  public static int createFlagFrame(u923u947u91au930u930u947 builder,
      int name,
      int label,
      byte saltedFlag) {
    // The 3 passed here equals the number of slots, 0 to 2, that the add calls below fill;
    // endFlagFrame comes last.
    builder.मत्रि्रर्(3);
    FlagFrame.addIntSlot1(builder, label);
    FlagFrame.addIntSlot0(builder, name);
    FlagFrame.addByteSlot2(builder, saltedFlag);
    return endFlagFrame(builder);
  }

  public static void addIntSlot0(u923u947u91au930u930u947 builder, int nameOffset) { builder.ख्णणतिे(0, nameOffset, 0); }
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int labelOffset) { builder.ख्णणतिे(1, labelOffset, 0); }
  public static void addByteSlot2(u923u947u91au930u930u947 builder, byte flagsSaults) { builder.ररााेखच(2, flagsSaults, 0); }
  public static int endFlagFrame(u923u947u91au930u930u947 builder) {
    int o = builder.चतख();
    return o;
  }

}
