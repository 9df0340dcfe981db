/*
 * Writes a two-field record whose int fields both go through ख्णणतिे, in slots 0 and 1.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class PairWriter2 extends u924u93fu947u94d {
  public static void addFirst(u923u947u91au930u930u947 builder, int first) { builder.ख्णणतिे(0, first, 0); }
  public static void addSecond(u923u947u91au930u930u947 builder, int second) { builder.ख्णणतिे(1, second, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createPair(u923u947u91au930u930u947 builder, int first, int second) {
    // The count 2 matches the two slots. Fields go in from slot 1 down, then end returns the
    // offset.
    builder.मत्रि्रर्(2);
    addSecond(builder, second);
    addFirst(builder, first);
    return end(builder);
  }
}
