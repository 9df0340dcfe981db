/*
 * Writes and reads a thirteen-field record in a little-endian ByteBuffer. createRecord opens the
 * record with 13, routes each argument through a single-field add method and returns the builder's
 * closing result. The add methods choose a builder call by value type: longs at indices 7 to 10
 * and 12, a byte at 3, and ints at the rest. Reading works like MeasureRecord: getRoot binds to
 * the table found through the int at the buffer's position, and each getter reads at the lookup
 * offset plus the bound position, falling back to null, 0 or 0L.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StatsRecord extends u924u93fu947u94d {

  public static void addSerial(u923u947u91au930u930u947 serialBuilderInstance, int serialNumber) {
    serialBuilderInstance.ख्णणतिे(0, serialNumber, 0);
  }

  public static void addDepth(u923u947u91au930u930u947 depthBuilderInstance, int depthLevel) {
    // Stores its int with a different builder call from addSerial and addMode; addKind at index 6
    // uses this same call.
    depthBuilderInstance.रााररचच(2, depthLevel, 0);
  }

  public static void addStamp(u923u947u91au930u930u947 stampBuilderInstance, long timestampStamp) {
    stampBuilderInstance.खा्रमर(7, timestampStamp, 0);
  }

  public static void addOffset(u923u947u91au930u930u947 offsetBuilderInstance, long dataOffset) {
    offsetBuilderInstance.खा्रमर(10, dataOffset, 0);
  }

  /**
   * Longs are added first (indices 12, 10, 9, 8, 7), then ints, then the byte flag last. uniqueId
   * is passed to addDepth at index 2 and secondaryStamp to addWeight at index 8, while
   * recordLength goes to index 1 and serialId to index 0.
   */
  public static int createRecord(u923u947u91au930u930u947 recordBuilderInstance, int serialId, int recordLength, int uniqueId, byte activationFlag, int modeValue, int priorityRank, int categoryId, long primaryStamp, long secondaryStamp, long payloadSize, long startPosition, int itemCount, long entryTimestamp) {
    recordBuilderInstance.मत्रि्रर्(13);
    addCreated(recordBuilderInstance, entryTimestamp);
    addOffset(recordBuilderInstance, startPosition);
    addSize(recordBuilderInstance, payloadSize);
    addWeight(recordBuilderInstance, secondaryStamp);
    addStamp(recordBuilderInstance, primaryStamp);
    addNumber(recordBuilderInstance, itemCount);
    addKind(recordBuilderInstance, categoryId);
    addRank(recordBuilderInstance, priorityRank);
    addMode(recordBuilderInstance, modeValue);
    addDepth(recordBuilderInstance, uniqueId);
    addLength(recordBuilderInstance, recordLength);
    addSerial(recordBuilderInstance, serialId);
    addTag(recordBuilderInstance, activationFlag);
    return endRecord(recordBuilderInstance);
  }

  public static void addSize(u923u947u91au930u930u947 sizeBuilderInstance, long payloadSize) {
    sizeBuilderInstance.खा्रमर(9, payloadSize, 0);
  }

  public static void addCreated(u923u947u91au930u930u947 createdBuilderInstance, long entryTimestamp) {
    createdBuilderInstance.खा्रमर(12, entryTimestamp, 0);
  }

  public static void addMode(u923u947u91au930u930u947 modeBuilderInstance, int modeValue) {
    modeBuilderInstance.ख्णणतिे(4, modeValue, 0);
  }

  public static void addKind(u923u947u91au930u930u947 kindBuilderInstance, int categoryId) {
    kindBuilderInstance.रााररचच(6, categoryId, 0);
  }

  public static void addLength(u923u947u91au930u930u947 lengthBuilderInstance, int recordLength) {
    lengthBuilderInstance.ख्णणतिे(1, recordLength, 0);
  }

  public static int endRecord(u923u947u91au930u930u947 recordEndBuilderInstance) {
    return recordEndBuilderInstance.चतख();
  }

  public static void addNumber(u923u947u91au930u930u947 numberBuilderInstance, int itemCount) {
    numberBuilderInstance.ख्णणतिे(11, itemCount, 0);
  }

  public static void addTag(u923u947u91au930u930u947 tagBuilderInstance, byte activationFlag) {
    // This is the only byte field. activationFlag is a signed Java byte, so a flag written as 0x80
    // or higher reads back negative from getFlag.
    tagBuilderInstance.ररााेखच(3, activationFlag, 0);
  }

  public static void addWeight(u923u947u91au930u930u947 weightBuilderInstance, long secondaryStamp) {
    weightBuilderInstance.खा्रमर(8, secondaryStamp, 0);
  }

  public static void addRank(u923u947u91au930u930u947 rankBuilderInstance, int priorityRank) {
    rankBuilderInstance.ख्णणतिे(5, priorityRank, 0);
  }

  public static StatsRecord initRoot(ByteBuffer buffer, StatsRecord statsRecordInstance) {
    // Changes the caller's buffer order in place before reading the root offset. For example, an
    // int of 20 at position 8 binds the record at 28.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    // The root table offset is stored relative to the buffer's current position.
    statsRecordInstance.bind(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    return statsRecordInstance;
  }

  public static StatsRecord getRoot(ByteBuffer buffer) {
    return initRoot(buffer, new StatsRecord());
  }

  public String getName() {
    int nameOffset = तिे्(4);
    // Returns null without touching the buffer when the lookup yields 0. Otherwise the string is
    // read at the offset plus the bound position.
    return nameOffset != 0 ? चिखणखण्त(nameOffset + णेचररे) : null;
  }

  /**
   * Binds the same way as MeasureRecord.bind: the absolute table position and the buffer go into
   * the inherited fields that all getters read.
   */
  public StatsRecord bind(int offsetPosition, ByteBuffer buffer) {
    this.णेचररे = offsetPosition;
    this.तिे् = buffer;
    return this;
  }

  public String getLabel() {
    int labelOffset = तिे्(14);
    return labelOffset != 0 ? चिखणखण्त(labelOffset + णेचररे) : null;
  }

  public String getCategory() {
    int categoryOffset = तिे्(6);
    return categoryOffset != 0 ? चिखणखण्त(categoryOffset + णेचररे) : null;
  }

  public int getPriority() {
    int priorityOffset = तिे्(16);
    // For example, a lookup of 16 on a record bound at 200 reads the 4-byte int at 216. A zero
    // lookup returns 0 without reading.
    return priorityOffset != 0 ? तिे्.getInt(priorityOffset + णेचररे) : 0;
  }

  public long getExpiry() {
    // Reads 8 bytes in the buffer's current order, which is little-endian when the buffer came
    // through initRoot.
    int expiryOffset = तिे्(28);
    return expiryOffset != 0 ? तिे्.getLong(expiryOffset + णेचररे) : 0L;
  }

  public int getCount() {
    int countOffset = तिे्(8);
    return countOffset != 0 ? तिे्.getInt(countOffset + णेचररे) : 0;
  }

  public long getDuration() {
    int durationOffset = तिे्(24);
    return durationOffset != 0 ? तिे्.getLong(durationOffset + णेचररे) : 0L;
  }

  public String getNote() {
    int noteOffset = तिे्(26);
    return noteOffset != 0 ? चिखणखण्त(noteOffset + णेचररे) : null;
  }

  public long getBase() {
    int baseOffset = तिे्(22);
    return baseOffset != 0 ? तिे्.getLong(baseOffset + णेचररे) : 0L;
  }

  public String getPath() {
    int pathOffset = तिे्(12);
    return pathOffset != 0 ? चिखणखण्त(pathOffset + णेचररे) : null;
  }

  public byte getFlag() {
    int flagOffset = तिे्(10);
    // Returns the stored byte unchanged, so 0 stands for both a stored zero and a zero lookup.
    return flagOffset != 0 ? तिे्.get(flagOffset + णेचररे) : 0;
  }
}
