/*
 * Builds index entries and int arrays with the same builder. createIndex opens a two-field entry,
 * stores two values and returns the result of the closing call. createIndexVector and addIndexes
 * run identical code that writes an int array and returns the builder's result.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class IndexWriter extends u924u93fu947u94d {

  public static void addBase(u923u947u91au930u930u947 builderInstance, int indexValue) {
    builderInstance.ख्णणतिे(1, indexValue, 0);
  }

  /**
   * The opening call gets 4, the array length and 4. Elements are then passed from last to first,
   * so for {7, 8, 9} the builder receives 9, 8, 7. An empty array passes length 0 and pushes
   * nothing. A null array throws NullPointerException at indexArray.length.
   */
  public static int createIndexVector(u923u947u91au930u930u947 builderInstance, int[] indexArray) {
    builderInstance.णख(4, indexArray.length, 4);
    for (int i = indexArray.length - 1; i >= 0; i--) {
      builderInstance.खखण(indexArray[i]);
    }
    return builderInstance.रेि();
  }

  /**
   * The arguments are crossed. indexValue1 goes to addPosition at index 0, and indexValue2 goes to
   * addBase at index 1, which is added first.
   */
  public static int createIndex(u923u947u91au930u930u947 builderInstance, int indexValue1, int indexValue2) {
    builderInstance.मत्रि्रर्(2);
    addBase(builderInstance, indexValue2);
    addPosition(builderInstance, indexValue1);
    return endIndex(builderInstance);
  }

  public static int endIndex(u923u947u91au930u930u947 builderInstance) {
    return builderInstance.चतख();
  }

  public static int addIndexes(u923u947u91au930u930u947 builderInstance, int[] indexArray) {
    builderInstance.णख(4, indexArray.length, 4);
    for (int i = indexArray.length - 1; i >= 0; i--) {
      builderInstance.खखण(indexArray[i]);
    }
    return builderInstance.रेि();
  }

  public static void addPosition(u923u947u91au930u930u947 builderInstance, int positionValue) {
    builderInstance.ख्णणतिे(0, positionValue, 0);
  }
}
