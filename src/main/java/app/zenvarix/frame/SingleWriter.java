/*
 * Writes a record holding one int in slot 0 and returns its offset.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class SingleWriter extends u924u93fu947u94d {
  public static void addValue(u923u947u91au930u930u947 builder, int value) { builder.ख्णणतिे(0, value, 0); }
  public static int end(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
  public static int createSingle(u923u947u91au930u930u947 builder, int value) {
    // The count 1 matches the single slot; addValue runs between this call and end, as in every
    // create method here.
    builder.मत्रि्रर्(1);
    addValue(builder, value);
    return end(builder);
  }
}
