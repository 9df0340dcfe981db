/*
 * Writes a five-field record of four ints and a short in slot 2, plus a vector built element by
 * element with खखण.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class ShortWriter extends u924u93fu947u94d {
  public static void addFirst(u923u947u91au930u930u947 builder, int first) { builder.ख्णणतिे(0, first, 0); }
  public static void addSecond(u923u947u91au930u930u947 builder, int second) { builder.ख्णणतिे(1, second, 0); }
  public static void addThird(u923u947u91au930u930u947 builder, short third) { builder.णम्ा(2, third, 0); }
  public static void addFourth(u923u947u91au930u930u947 builder, int fourth) { builder.ख्णणतिे(3, fourth, 0); }
  public static void addFifth(u923u947u91au930u930u947 builder, int fifth) { builder.ख्णणतिे(4, fifth, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createRecord(u923u947u91au930u930u947 builder, int first, int second, short third, int fourth, int fifth) {
    // The four int fields are added first, from slot 4 down while skipping slot 2, and the short
    // in slot 2 goes last, before end closes the record.
    builder.मत्रि्रर्(5);
    addFifth(builder, fifth);
    addFourth(builder, fourth);
    addSecond(builder, second);
    addFirst(builder, first);
    addThird(builder, third);
    return end(builder);
  }

  /**
   * Unlike the int vectors in MemoryStats and MixedWriter, each element here goes through खखण,
   * pushed from the last index down to 0.
   */
  public static int createOffsetVector(u923u947u91au930u930u947 builder, int[] data) { builder.णख(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]); return builder.रेि(); }
}
