/*
 * Writes a three-slot record from one int and two bytes, using the same builder calls as FlagFrame
 * but with the bytes in slots 1 and 2. createFlags adds the int in slot 0 first, then getHierarchy
 * into slot 2 before getBit into slot 1, so the add order differs from the parameter order.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

/**
A table with one offset and two flag bytes.
*/
public final class FlagRecord extends u924u93fu947u94d {

  public static int createFlags(u923u947u91au930u930u947 builder,
      int getFlags,
      byte getBit,
      byte getHierarchy) {
    builder.मत्रि्रर्(3);
    FlagRecord.addIntSlot0(builder, getFlags);
    FlagRecord.addByteSlot2(builder, getHierarchy);
    FlagRecord.addByteSlot1(builder, getBit);
    return endFlags(builder);
  }

  public static void addIntSlot0(u923u947u91au930u930u947 builder, int getFlags) { builder.ख्णणतिे(0, getFlags, 0); }
  public static void addByteSlot1(u923u947u91au930u930u947 builder, byte getBit) { builder.ररााेखच(1, getBit, 0); }
  public static void addByteSlot2(u923u947u91au930u930u947 builder, byte getHierarchy) { builder.ररााेखच(2, getHierarchy, 0); }
  public static int endFlags(u923u947u91au930u930u947 builder) {
    // The int from चतख is passed straight back as the result of createFlags.
    int o = builder.चतख();
    return o;
  }

}
