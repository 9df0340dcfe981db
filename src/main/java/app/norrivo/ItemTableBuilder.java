/*
 * Builds a one-field record that holds an int at index 0, and an int vector: the vector helper
 * passes the array length to the builder, pushes every element and returns the int from the
 * closing call.
 */
package app.norrivo;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class ItemTableBuilder extends u924u93fu947u94d {
  public static int createItemTable(
      u923u947u91au930u930u947 builder, int uintField) {
    builder.मत्रि्रर्(1);
    ItemTableBuilder.addUintField(builder, uintField);
    return ItemTableBuilder.endItemTable(builder);
  }

  public static int createIntVectorVector(
      u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    // Elements are pushed from the last index down to 0, so data[0] goes in last; an empty array
    // pushes nothing.
    for (int i = data.length - 1; i >= 0; --i) {
      builder.खखण(data[i]);
    }
    return builder.रेि();
  }

  public static void addUintField(
      u923u947u91au930u930u947 builder, int uintField) {
    builder.ख्णणतिे(0, uintField, 0);
  }

  public static int endItemTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
