package CallbackResult.runtime.codec;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names app.zenvarix.frame's encoders call. */
public class ProbeResult extends serial.CallbackResult.DataException.ProbeResult {
  public void begin(int numFields) { startTable(numFields); }
  public int finish() { return endTable(); }
  public void putValue(int slot, int x, int d) { addOffset(slot, x, d); }
  public void putInt(int slot, int x, int d) { addInt(slot, x, d); }
  public void putByte(int slot, byte x, int d) { addByte(slot, x, d); }
  public void putArrayHeader(int elemSize, int numElems, int alignment) { startVector(elemSize, numElems, alignment); }
  public int endArray() { return endVector(); }
  public void putInt32(int x) { addInt(x); }
  public void putElement(int x) { addOffset(x); }
}
