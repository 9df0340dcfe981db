/*
 * Writes and reads one measurement table in a little-endian ByteBuffer. On the write side,
 * createMeasure opens six fields and fills them from its arguments, and four identical methods
 * write a float array and return the builder's result. On the read side, getRoot or initRoot finds
 * the table through the int at the buffer's position and binds it. After that, each getter asks
 * the inherited lookup for an offset and returns 0, 0L or null when that offset is 0.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MeasureRecord extends u924u93fu947u94d {

  public static MeasureRecord initRoot(ByteBuffer buffer, MeasureRecord rootInstance) {
    // This sets the order on the caller's own buffer, so the buffer stays little-endian after this
    // returns.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // The root table offset is stored relative to the buffer's current position.
    rootInstance.bind(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    return rootInstance;
  }

  public static void addCount(u923u947u91au930u930u947 builderInstance, int totalCount) {
    builderInstance.ख्णणतिे(1, totalCount, 0);
  }

  public static void addId(u923u947u91au930u930u947 builderInstance, int recordId) {
    builderInstance.ख्णणतिे(0, recordId, 0);
  }

  public static void addRate(u923u947u91au930u930u947 builderInstance, int dataRate) {
    builderInstance.ख्णणतिे(2, dataRate, 0);
  }

  public static int endMeasure(u923u947u91au930u930u947 builderInstance) {
    return builderInstance.चतख();
  }

  public static void addSpan(u923u947u91au930u930u947 builderInstance, int rangeValue) {
    builderInstance.ख्णणतिे(3, rangeValue, 0);
  }

  /**
   * Uses the same pattern as addScores, addWeights and addRatios: an opening call with 4, the
   * length and 4, then the floats pushed last to first, then the closing call's value returned to
   * the caller. A null array throws at valueArray.length.
   */
  public static int addValues(u923u947u91au930u930u947 builderInstance, float[] valueArray) {
    builderInstance.णख(4, valueArray.length, 4);
    for (int i = valueArray.length - 1; i >= 0; i--) {
      builderInstance.चचमखर(valueArray[i]);
    }
    return builderInstance.रेि();
  }

  public static int addScores(u923u947u91au930u930u947 builderInstance, float[] scoreArray) {
    builderInstance.णख(4, scoreArray.length, 4);
    for (int i = scoreArray.length - 1; i >= 0; i--) {
      builderInstance.चचमखर(scoreArray[i]);
    }
    return builderInstance.रेि();
  }

  public static void addTimestamp(u923u947u91au930u930u947 builderInstance, long timeValue) {
    builderInstance.खा्रमर(4, timeValue, 0);
  }

  public static void addDepth(u923u947u91au930u930u947 builderInstance, int depthValue) {
    builderInstance.ख्णणतिे(5, depthValue, 0);
  }

  public static int addWeights(u923u947u91au930u930u947 builderInstance, float[] weightArray) {
    builderInstance.णख(4, weightArray.length, 4);
    for (int i = weightArray.length - 1; i >= 0; i--) {
      builderInstance.चचमखर(weightArray[i]);
    }
    return builderInstance.रेि();
  }

  /**
   * Allocates a new MeasureRecord on every call; initRoot lets a caller reuse one. For example, if
   * position 16 holds the int 12, the table is bound at 28.
   */
  public static MeasureRecord getRoot(ByteBuffer buffer) {
    return initRoot(buffer, new MeasureRecord());
  }

  public static int addRatios(u923u947u91au930u930u947 builderInstance, float[] ratioArray) {
    builderInstance.णख(4, ratioArray.length, 4);
    for (int i = ratioArray.length - 1; i >= 0; i--) {
      builderInstance.चचमखर(ratioArray[i]);
    }
    return builderInstance.रेि();
  }

  /**
   * Adds six fields: the long timestamp at index 4 first, then depth 5, span 3, rate 2, count 1
   * and id 0. No float array is attached here, because no parameter takes the values returned by
   * addValues, addScores, addWeights or addRatios.
   */
  public static int createMeasure(u923u947u91au930u930u947 builderInstance, int idValue, int countValue, int rateValue, int spanValue, long timeValue, int depthValue) {
    builderInstance.मत्रि्रर्(6);
    addTimestamp(builderInstance, timeValue);
    addDepth(builderInstance, depthValue);
    addSpan(builderInstance, spanValue);
    addRate(builderInstance, rateValue);
    addCount(builderInstance, countValue);
    addId(builderInstance, idValue);
    return endMeasure(builderInstance);
  }

  /**
   * Stores the table's absolute position and the buffer in the inherited fields that every getter
   * reads. Calling bind again moves the same object to another table.
   */
  public MeasureRecord bind(int positionValue, ByteBuffer buffer) {
    this.णेचररे = positionValue;
    this.तिे् = buffer;
    return this;
  }

  public int getCount() {
    int fieldOffset = तिे्(4);
    // When the lookup yields 0, the buffer is not read and 0 is returned.
    return fieldOffset != 0 ? णेतचेमेण(fieldOffset) : 0;
  }

  public float getSample(int index) {
    int fieldOffset = तिे्(8);
    // Floats sit 4 bytes apart from the base that ररााेखच derives from the field offset, so index
    // 3 reads at that base plus 12.
    return fieldOffset != 0 ? तिे्.getFloat(ररााेखच(fieldOffset) + index * 4) : 0;
  }

  public long getTimestamp() {
    int fieldOffset = तिे्(12);
    // Longs are read directly at the field offset plus the position stored by bind. For example,
    // offset 6 on a table bound at 100 reads bytes 106 to 113.
    return fieldOffset != 0 ? तिे्.getLong(fieldOffset + णेचररे) : 0L;
  }

  public float getWeight(int index) {
    int fieldOffset = तिे्(6);
    return fieldOffset != 0 ? तिे्.getFloat(ररााेखच(fieldOffset) + index * 4) : 0;
  }

  public float getRatio(int index) {
    int fieldOffset = तिे्(4);
    return fieldOffset != 0 ? तिे्.getFloat(ररााेखच(fieldOffset) + index * 4) : 0;
  }

  public String getLabel() {
    int fieldOffset = तिे्(14);
    // Returns null rather than an empty string when the lookup yields 0.
    return fieldOffset != 0 ? चिखणखण्त(fieldOffset + णेचररे) : null;
  }

  public int getHeight() {
    int fieldOffset = तिे्(6);
    return fieldOffset != 0 ? णेतचेमेण(fieldOffset) : 0;
  }

  public int getRank() {
    int fieldOffset = तिे्(10);
    return fieldOffset != 0 ? णेतचेमेण(fieldOffset) : 0;
  }

  public float getDelta(int index) {
    int fieldOffset = तिे्(10);
    return fieldOffset != 0 ? तिे्.getFloat(ररााेखच(fieldOffset) + index * 4) : 0;
  }

  public int getSize() {
    int fieldOffset = तिे्(8);
    return fieldOffset != 0 ? णेतचेमेण(fieldOffset) : 0;
  }
}
