package CallbackResult.DataException.encoding;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names app.norrivo's encoders call. */
public class ProbeResult extends CallbackResult.runtime.codec.ProbeResult {
  public void writeHeader(int numFields) { startTable(numFields); }
  public int commit() { return endTable(); }
  public void writeInt(int slot, int x, int d) { addOffset(slot, x, d); }
  public void writeSwappedInt(int slot, int x, int d) { addInt(slot, x, d); }
  public void writeBool(int slot, boolean x, boolean d) { addBoolean(slot, x, d); }
  public void writeByte(int slot, byte x, int d) { addByte(slot, x, d); }
  public void writeShort(int slot, short x, int d) { addShort(slot, x, d); }
  public void writeLong(int slot, long x, long d) { addLong(slot, x, d); }
  public void writeHeaders(int elemSize, int numElems, int alignment) { startVector(elemSize, numElems, alignment); }
  public void writeData(int x) { addOffset(x); }
  public int commitHeaders() { return endVector(); }
}
