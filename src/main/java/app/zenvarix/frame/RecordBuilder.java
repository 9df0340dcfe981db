/*
 * Writes a 29-slot record through the builder and turns int arrays into vectors. createRecord
 * takes 24 int values and 5 bytes, the bytes landing in slots 14 to 17 and 23. It passes 29 to
 * मत्रि्रर्, adds every slot from 0 to 28 exactly once and returns the int from endRecord. The
 * vector helpers are separate calls that each return the int from रेि, and no method here reads a
 * record back.
 */
package app.zenvarix.frame;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

/**
Build helpers for a record table with 29 slots; parameters of createRecord are in slot order.
*/
public final class RecordBuilder extends u924u93fu947u94d {

  public static int createRecord(u923u947u91au930u930u947 builder,
      int numRecords,
      int numColumns,
      int numPossibleClasses,
      int primaryKeyColumnIndex,
      int readBytesPerRecordAvg,
      int writeBytesPerRecordAvg,
      int readBytesPerRecordMax,
      int writeBytesPerRecordMax,
      int readBytesPerRecordMin,
      int writeBytesPerRecordMin,
      int name,
      int lable,
      int fileSizeInBytes,
      int numRecords2,
      byte encryptionSecrets,
      byte column_kinds,
      byte column_encodings,
      byte featureFlags,
      int encrypt64_32bitMask,
      int primaryKeys,
      int timeStampEpochMinutes,
      int idkyet,
      int pid,
      byte cargo_kinds,
      int getName,
      int setName,
      int encryptMsgSender,
      int getEncryptionSecrets,
      int setEcryptionSecrets) {
    // All int slots are added before the byte slots, each group from highest index to lowest: 28
    // down to 24, 22 down to 18 and 13 down to 0, then bytes 23, 17, 16, 15 and 14. Slot 23 is the
    // one byte slot whose number falls between int slots, which is why slot 22 follows slot 24.
    builder.मत्रि्रर्(29);
    RecordBuilder.addIntSlot28(builder, setEcryptionSecrets);
    RecordBuilder.addIntSlot27(builder, getEncryptionSecrets);
    RecordBuilder.addIntSlot26(builder, encryptMsgSender);
    RecordBuilder.addIntSlot25(builder, setName);
    RecordBuilder.addIntSlot24(builder, getName);
    RecordBuilder.addIntSlot22(builder, pid);
    RecordBuilder.addIntSlot21(builder, idkyet);
    RecordBuilder.addIntSlot20(builder, timeStampEpochMinutes);
    RecordBuilder.addIntSlot19(builder, primaryKeys);
    RecordBuilder.addIntSlot18(builder, encrypt64_32bitMask);
    // numRecords2 goes to slot 13 and numRecords to slot 0; they are separate slots, and neither
    // is derived from the other here.
    RecordBuilder.addIntSlot13(builder, numRecords2);
    RecordBuilder.addIntSlot12(builder, fileSizeInBytes);
    RecordBuilder.addIntSlot11(builder, lable);
    RecordBuilder.addIntSlot10(builder, name);
    RecordBuilder.addIntSlot9(builder, writeBytesPerRecordMin);
    RecordBuilder.addIntSlot8(builder, readBytesPerRecordMin);
    RecordBuilder.addIntSlot7(builder, writeBytesPerRecordMax);
    RecordBuilder.addIntSlot6(builder, readBytesPerRecordMax);
    RecordBuilder.addIntSlot5(builder, writeBytesPerRecordAvg);
    RecordBuilder.addIntSlot4(builder, readBytesPerRecordAvg);
    RecordBuilder.addIntSlot3(builder, primaryKeyColumnIndex);
    RecordBuilder.addIntSlot2(builder, numPossibleClasses);
    RecordBuilder.addIntSlot1(builder, numColumns);
    RecordBuilder.addIntSlot0(builder, numRecords);
    // Byte slots pass their value and 0 through ररााेखच, the same call and last argument that
    // FlagFrame and FlagRecord use for their byte slots.
    RecordBuilder.addByteSlot23(builder, cargo_kinds);
    RecordBuilder.addByteSlot17(builder, featureFlags);
    RecordBuilder.addByteSlot16(builder, column_encodings);
    RecordBuilder.addByteSlot15(builder, column_kinds);
    RecordBuilder.addByteSlot14(builder, encryptionSecrets);
    return endRecord(builder);
  }

  /**
   * Every int add helper in this class passes slot, value and 0 to ख्णणतिे; Frame uses that call
   * only for its string slots 0 and 6, and uses रााररचच for its plain ints.
   */
  public static void addIntSlot0(u923u947u91au930u930u947 builder, int numRecords) { builder.ख्णणतिे(0, numRecords, 0); }
  public static void addIntSlot1(u923u947u91au930u930u947 builder, int numColumns) { builder.ख्णणतिे(1, numColumns, 0); }
  public static void addIntSlot2(u923u947u91au930u930u947 builder, int numPossibleClasses) { builder.ख्णणतिे(2, numPossibleClasses, 0); }
  public static void addIntSlot3(u923u947u91au930u930u947 builder, int primaryKeyColumnIndex) { builder.ख्णणतिे(3, primaryKeyColumnIndex, 0); }
  public static void addIntSlot4(u923u947u91au930u930u947 builder, int readBytesPerRecordAvg) { builder.ख्णणतिे(4, readBytesPerRecordAvg, 0); }
  public static void addIntSlot5(u923u947u91au930u930u947 builder, int writeBytesPerRecordAvg) { builder.ख्णणतिे(5, writeBytesPerRecordAvg, 0); }
  public static void addIntSlot6(u923u947u91au930u930u947 builder, int readBytesPerRecordMax) { builder.ख्णणतिे(6, readBytesPerRecordMax, 0); }
  public static void addIntSlot7(u923u947u91au930u930u947 builder, int writeBytesPerRecordMax) { builder.ख्णणतिे(7, writeBytesPerRecordMax, 0); }
  public static void addIntSlot8(u923u947u91au930u930u947 builder, int readBytesPerRecordMin) { builder.ख्णणतिे(8, readBytesPerRecordMin, 0); }
  public static void addIntSlot9(u923u947u91au930u930u947 builder, int writeBytesPerRecordMin) { builder.ख्णणतिे(9, writeBytesPerRecordMin, 0); }
  public static void addIntSlot10(u923u947u91au930u930u947 builder, int name) { builder.ख्णणतिे(10, name, 0); }
  public static void addIntSlot11(u923u947u91au930u930u947 builder, int labelOffset) { builder.ख्णणतिे(11, labelOffset, 0); }
  public static void addIntSlot12(u923u947u91au930u930u947 builder, int fileSizeInBytes) { builder.ख्णणतिे(12, fileSizeInBytes, 0); }
  public static void addIntSlot13(u923u947u91au930u930u947 builder, int numRecords2) { builder.ख्णणतिे(13, numRecords2, 0); }
  /**
   * Slots 14 to 17 take bytes, so the int numbering resumes at 18 with addIntSlot18.
   */
  public static void addByteSlot14(u923u947u91au930u930u947 builder, byte encryptionSecrets) { builder.ररााेखच(14, encryptionSecrets, 0); }
  public static void addByteSlot15(u923u947u91au930u930u947 builder, byte column_kinds) { builder.ररााेखच(15, column_kinds, 0); }
  public static void addByteSlot16(u923u947u91au930u930u947 builder, byte column_encodings) { builder.ररााेखच(16, column_encodings, 0); }
  public static void addByteSlot17(u923u947u91au930u930u947 builder, byte featureFlags) { builder.ररााेखच(17, featureFlags, 0); }
  public static void addIntSlot18(u923u947u91au930u930u947 builder, int encrypt64_32bitMask) { builder.ख्णणतिे(18, encrypt64_32bitMask, 0); }
  public static void addIntSlot19(u923u947u91au930u930u947 builder, int primaryKeys) { builder.ख्णणतिे(19, primaryKeys, 0); }
  public static void addIntSlot20(u923u947u91au930u930u947 builder, int timeStampEpochMinutes) { builder.ख्णणतिे(20, timeStampEpochMinutes, 0); }
  public static void addIntSlot21(u923u947u91au930u930u947 builder, int idkyet) { builder.ख्णणतिे(21, idkyet, 0); }
  public static void addIntSlot22(u923u947u91au930u930u947 builder, int pid) { builder.ख्णणतिे(22, pid, 0); }
  public static void addByteSlot23(u923u947u91au930u930u947 builder, byte cargo_kinds) { builder.ररााेखच(23, cargo_kinds, 0); }
  public static void addIntSlot24(u923u947u91au930u930u947 builder, int getName) { builder.ख्णणतिे(24, getName, 0); }
  public static void addIntSlot25(u923u947u91au930u930u947 builder, int setName) { builder.ख्णणतिे(25, setName, 0); }
  public static void addIntSlot26(u923u947u91au930u930u947 builder, int encryptMsgSender) { builder.ख्णणतिे(26, encryptMsgSender, 0); }
  public static void addIntSlot27(u923u947u91au930u930u947 builder, int getEncryptionSecrets) { builder.ख्णणतिे(27, getEncryptionSecrets, 0); }
  public static void addIntSlot28(u923u947u91au930u930u947 builder, int setEcryptionSecrets) { builder.ख्णणतिे(28, setEcryptionSecrets, 0); }
  public static int endRecord(u923u947u91au930u930u947 builder) {
    int o = builder.चतख();
    return o;
  }

  // Vector helpers: elements are written last to first.
  public static int createIntVector(u923u947u91au930u930u947 builder, int[] data) {
    // The first and last arguments are 4 and the middle one is the element count. An empty array
    // still makes this call with 0 and still reaches रेि, while a null array throws
    // NullPointerException at data.length.
    builder.णख(4, data.length, 4);
    // For data {7, 8, 9}, खखण receives 9, then 8, then 7.
    for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]);
    return builder.रेि();
  }
  public static int createOffsetVector(u923u947u91au930u930u947 builder, int[] data) {
    // Same layout as createIntVector, except that each element goes through र्च्खर instead of खखण.
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.र्च्खर(data[i]);
    return builder.रेि();
  }
  /**
   * Matches createIntVector call for call, so the two produce the same builder sequence for the
   * same array.
   */
  public static int createValueVector(u923u947u91au930u930u947 builder, int[] data) {
    builder.णख(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.खखण(data[i]);
    return builder.रेि();
  }
}
