/*
 * Static helpers that write a nine-field record and an int vector through the builder.
 * createStatsTable opens with the count 9, forwards each argument to its add method and returns
 * the int from endStatsTable. createByteVectorVector passes the array length, pushes each element
 * and returns the int from the closing call. Every add method passes a fixed index from 0 to 8 and
 * a zero default.
 */
package app.norrivo;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class StatsTableBuilder extends u924u93fu947u94d {
  public static int createStatsTable(
      u923u947u91au930u930u947 builder,
      int boolField,
      int byteField,
      int shortField,
      long intField,
      long longField,
      short ubyteField,
      int ushortField,
      int uintField,
      int ulongField) {
    // The count 9 equals the indexes 0 to 8 that the add methods use, though they are declared out
    // of index order.
    builder.मत्रि्रर्(9);
    // The two long values are passed first, then the six int values, and the short value last, so
    // wider values come before narrower ones whatever their index.
    StatsTableBuilder.addLongField(builder, longField);
    StatsTableBuilder.addIntField(builder, intField);
    StatsTableBuilder.addUlongField(builder, ulongField);
    StatsTableBuilder.addUintField(builder, uintField);
    StatsTableBuilder.addUshortField(builder, ushortField);
    StatsTableBuilder.addShortField(builder, shortField);
    StatsTableBuilder.addByteField(builder, byteField);
    StatsTableBuilder.addBoolField(builder, boolField);
    StatsTableBuilder.addUbyteField(builder, ubyteField);
    return StatsTableBuilder.endStatsTable(builder);
  }

  public static int createByteVectorVector(
      u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    // Pushed from last to first, so data[0] goes in last; a zero-length array pushes nothing.
    for (int i = data.length - 1; i >= 0; --i) {
      builder.खखण(data[i]);
    }
    return builder.रेि();
  }

  public static void addBoolField(
      u923u947u91au930u930u947 builder, int boolField) {
    builder.ख्णणतिे(0, boolField, 0);
  }

  public static void addByteField(
      u923u947u91au930u930u947 builder, int byteField) {
    builder.ख्णणतिे(1, byteField, 0);
  }

  public static void addShortField(
      u923u947u91au930u930u947 builder, int shortField) {
    builder.ख्णणतिे(2, shortField, 0);
  }

  public static void addLongField(
      u923u947u91au930u930u947 builder, long longField) {
    builder.खा्रमर(4, longField, 0L);
  }

  public static void addUlongField(
      u923u947u91au930u930u947 builder, int ulongField) {
    builder.ख्णणतिे(8, ulongField, 0);
  }

  public static void addUintField(
      u923u947u91au930u930u947 builder, int uintField) {
    builder.ख्णणतिे(7, uintField, 0);
  }

  public static void addUshortField(
      u923u947u91au930u930u947 builder, int ushortField) {
    builder.ख्णणतिे(6, ushortField, 0);
  }

  public static void addUbyteField(
      u923u947u91au930u930u947 builder, short ubyteField) {
    // Only this method uses the builder call for short values.
    builder.णम्ा(5, ubyteField, 0);
  }

  public static void addIntField(
      u923u947u91au930u930u947 builder, long intField) {
    // intField is a long here, so it goes through the long call with default 0L, the same call as
    // longField at index 4.
    builder.खा्रमर(3, intField, 0L);
  }

  public static int endStatsTable(u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
