/*
 * Writes a record of four int fields in slots 0 to 3, each added with रााररचच and a zero default.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class QuadWriter extends u924u93fu947u94d {
  public static void addFirst(u923u947u91au930u930u947 builder, int first) { builder.रााररचच(0, first, 0); }
  public static void addSecond(u923u947u91au930u930u947 builder, int second) { builder.रााररचच(1, second, 0); }
  public static void addThird(u923u947u91au930u930u947 builder, int third) { builder.रााररचच(2, third, 0); }
  public static void addFourth(u923u947u91au930u930u947 builder, int fourth) { builder.रााररचच(3, fourth, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createQuad(u923u947u91au930u930u947 builder, int first, int second, int third, int fourth) {
    // Field count 4 covers slots 0 to 3. The adds run from slot 3 down to 0, and the returned
    // value is the record's offset from end.
    builder.मत्रि्रर्(4);
    addFourth(builder, fourth);
    addThird(builder, third);
    addSecond(builder, second);
    addFirst(builder, first);
    return end(builder);
  }
}
