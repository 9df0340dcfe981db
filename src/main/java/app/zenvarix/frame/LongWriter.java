/*
 * Writes a five-field record made of four longs in slots 0, 2, 3 and 4 and a short in slot 1, with
 * each add call passing a zero default.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class LongWriter extends u924u93fu947u94d {
  public static void addFirst(u923u947u91au930u930u947 builder, long first) { builder.खा्रमर(0, first, 0L); }
  public static void addSecond(u923u947u91au930u930u947 builder, short second) { builder.णम्ा(1, second, 0); }
  public static void addThird(u923u947u91au930u930u947 builder, long third) { builder.खा्रमर(2, third, 0L); }
  public static void addFourth(u923u947u91au930u930u947 builder, long fourth) { builder.खा्रमर(3, fourth, 0L); }
  public static void addFifth(u923u947u91au930u930u947 builder, long fifth) { builder.खा्रमर(4, fifth, 0L); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createRecord(u923u947u91au930u930u947 builder, long first, short second, long third, long fourth, long fifth) {
    // मत्रि्रर्(5) gets the slot count. The four longs are added from slot 4 down, and the short
    // in slot 1 goes last, before end returns the record's offset.
    builder.मत्रि्रर्(5);
    addFifth(builder, fifth);
    addFourth(builder, fourth);
    addThird(builder, third);
    addFirst(builder, first);
    addSecond(builder, second);
    return end(builder);
  }
}
