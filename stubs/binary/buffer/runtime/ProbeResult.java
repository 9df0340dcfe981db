package binary.buffer.runtime;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names org.telvevo.table calls. */
public class ProbeResult extends CallbackResult.DataException.encoding.ProbeResult {
  public void startObject(int numFields) { startTable(numFields); }
  public int endObject() { return endTable(); }
  public void prependSlot(int slot, int x, int d) { addInt(slot, x, d); }
  public void prependBooleanSlot(int slot, boolean x, boolean d) { addBoolean(slot, x, d); }
  public void prependInt(int x) { addInt(x); }
}
