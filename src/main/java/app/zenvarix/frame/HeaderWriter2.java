/*
 * Writes a two-field header through the shared builder. createHeader opens it with a count of 2,
 * sets the length at index 1 and then the version at index 0, and returns the result of the
 * builder's closing call.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class HeaderWriter2 extends u924u93fu947u94d {

  public static void addVersion(u923u947u91au930u930u947 versionBuilder, int versionNumber) {
    versionBuilder.ख्णणतिे(0, versionNumber, 0);
  }

  /**
   * addLength and addVersion make no opening or closing call of their own. A caller using them
   * alone must make the opening call before them and call endHeader after them, as this method
   * does.
   */
  public static int createHeader(u923u947u91au930u930u947 headerBuilder, int versionInfo, int lengthField) {
    headerBuilder.मत्रि्रर्(2);
    addLength(headerBuilder, lengthField);
    addVersion(headerBuilder, versionInfo);
    return endHeader(headerBuilder);
  }

  public static int endHeader(u923u947u91au930u930u947 headerBuilder) {
    return headerBuilder.चतख();
  }

  public static void addLength(u923u947u91au930u930u947 lengthBuilder, int lengthValue) {
    lengthBuilder.रााररचच(1, lengthValue, 0);
  }
}
