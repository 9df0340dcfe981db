/*
 * Static helpers that write an eleven-field record: createLargeTable opens it with the count 11,
 * passes each argument to its add method and returns the int from endLargeTable. Each add method
 * forwards a fixed index from 0 to 10, the value and a zero default. The builder call depends on
 * the value: the long and the byte each have their own call, and int values use one of two calls.
 */
package app.norrivo;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class LargeTableBuilder
    extends u924u93fu947u94d {
  public static int createLargeTable(
      u923u947u91au930u930u947 builder,
      int ubyteField,
      int ushortField,
      long ulongField,
      byte intField,
      int longField,
      int floatField,
      int doubleField,
      int boolField,
      int stringField,
      int bytesField,
      int otherTableField) {
    // 11 must equal the number of distinct indexes, 0 to 10, used by the add methods.
    builder.मत्रि्रर्(11);
    // The long value is passed first and the byte value last, with the nine int values between
    // them, so wider values come first and index order plays no part.
    LargeTableBuilder.addUlongField(builder, ulongField);
    LargeTableBuilder.addOtherTableField(builder, otherTableField);
    LargeTableBuilder.addBytesField(builder, bytesField);
    LargeTableBuilder.addStringField(builder, stringField);
    LargeTableBuilder.addBoolField(builder, boolField);
    LargeTableBuilder.addDoubleField(builder, doubleField);
    LargeTableBuilder.addFloatField(builder, floatField);
    LargeTableBuilder.addLongField(builder, longField);
    LargeTableBuilder.addUshortField(builder, ushortField);
    LargeTableBuilder.addUbyteField(builder, ubyteField);
    // intField is a byte here, so it is added last even though its index is 3.
    LargeTableBuilder.addIntField(builder, intField);
    return LargeTableBuilder.endLargeTable(builder);
  }

  public static void addIntField(
      u923u947u91au930u930u947 builder, byte intField) {
    builder.ररााेखच(3, intField, 0);
  }

  public static void addUbyteField(
      u923u947u91au930u930u947 builder, int ubyteField) {
    builder.ख्णणतिे(0, ubyteField, 0);
  }

  public static void addUshortField(
      u923u947u91au930u930u947 builder, int ushortField) {
    builder.ख्णणतिे(1, ushortField, 0);
  }

  public static void addLongField(
      u923u947u91au930u930u947 builder, int longField) {
    // Indexes 4 and 6 go through this builder call rather than the one the other int fields use;
    // keep the call when renumbering or moving a field.
    builder.रााररचच(4, longField, 0);
  }

  public static void addUlongField(
      u923u947u91au930u930u947 builder, long ulongField) {
    builder.खा्रमर(2, ulongField, 0L);
  }

  public static void addFloatField(
      u923u947u91au930u930u947 builder, int floatField) {
    builder.ख्णणतिे(5, floatField, 0);
  }

  public static void addDoubleField(
      u923u947u91au930u930u947 builder, int doubleField) {
    builder.रााररचच(6, doubleField, 0);
  }

  public static void addBoolField(
      u923u947u91au930u930u947 builder, int boolField) {
    builder.ख्णणतिे(7, boolField, 0);
  }

  public static void addStringField(
      u923u947u91au930u930u947 builder, int stringField) {
    builder.ख्णणतिे(8, stringField, 0);
  }

  public static void addBytesField(
      u923u947u91au930u930u947 builder, int bytesField) {
    builder.ख्णणतिे(9, bytesField, 0);
  }

  public static void addOtherTableField(
      u923u947u91au930u930u947 builder, int otherTableField) {
    builder.ख्णणतिे(10, otherTableField, 0);
  }

  public static int endLargeTable(
      u923u947u91au930u930u947 builder) {
    return builder.चतख();
  }
}
