/*
 * Writes a three-field record, with two ints in slots 0 and 1 and a byte in slot 2, plus an int
 * vector; each is returned as the offset the builder gives back.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class MixedWriter extends u924u93fu947u94d {
  public static void addFirst(u923u947u91au930u930u947 builder, int first) { builder.ख्णणतिे(0, first, 0); }
  public static void addSecond(u923u947u91au930u930u947 builder, int second) { builder.रााररचच(1, second, 0); }
  public static void addThird(u923u947u91au930u930u947 builder, byte third) { builder.ररााेखच(2, third, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createRecord(u923u947u91au930u930u947 builder, int first, int second, byte third) {
    // The two four-byte fields go in before the byte. Slot 0 uses ख्णणतिे, while slot 1 uses
    // रााररचच, the call LongRecordReader uses for its count.
    builder.मत्रि्रर्(3);
    addSecond(builder, second);
    addFirst(builder, first);
    addThird(builder, third);
    return end(builder);
  }

  public static int createIntVector(u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.र्च्खर(data[i]); return builder.रेि(); }
}
