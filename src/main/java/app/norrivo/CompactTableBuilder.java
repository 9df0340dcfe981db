/*
 * Static helpers that write a five-field record through the builder: createCompactTable opens it
 * with the count 5, hands each argument to its add method and returns the int that endCompactTable
 * gets from the builder. Each add method passes a fixed index from 0 to 4, the value and a default
 * of 0. Callers that skip createCompactTable must still make the opening call, then the add calls,
 * then endCompactTable, in that order.
 */
package app.norrivo;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class CompactTableBuilder extends u924u93fu947u94d {
  public static int createCompactTable(
      u923u947u91au930u930u947 builder,
      byte ubyteField,
      byte ushortField,
      int ulongField,
      byte uintField,
      int ufloatField) {
    // The count 5 equals the number of indexes, 0 to 4, used by the add methods below, so a new
    // field index means raising it.
    builder.मत्रि्रर्(5);
    // The two int values are passed before the three byte values, so wider values come first
    // whatever their index.
    CompactTableBuilder.addUfloatField(builder, ufloatField);
    CompactTableBuilder.addUlongField(builder, ulongField);
    CompactTableBuilder.addUintField(builder, uintField);
    CompactTableBuilder.addUshortField(builder, ushortField);
    CompactTableBuilder.addUbyteField(builder, ubyteField);
    return CompactTableBuilder.endCompactTable(builder);
  }

  public static void addUbyteField(
      u923u947u91au930u930u947 builder, byte ubyteField) {
    builder.ररााेखच(0, ubyteField, 0);
  }

  public static void addUshortField(
      u923u947u91au930u930u947 builder, byte ushortField) {
    builder.ररााेखच(1, ushortField, 0);
  }

  public static void addUlongField(
      u923u947u91au930u930u947 builder, int ulongField) {
    builder.ख्णणतिे(2, ulongField, 0);
  }

  public static void addUintField(
      u923u947u91au930u930u947 builder, byte uintField) {
    builder.ररााेखच(3, uintField, 0);
  }

  public static void addUfloatField(
      u923u947u91au930u930u947 builder, int ufloatField) {
    builder.ख्णणतिे(4, ufloatField, 0);
  }

  public static int endCompactTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
