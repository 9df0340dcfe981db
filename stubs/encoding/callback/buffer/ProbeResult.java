package encoding.callback.buffer;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names analytics.payload calls. */
public class ProbeResult extends encoding.flat.core.ProbeResult {
  public int encodeString(String s) { return createString(s); }
  public void setPayload(int root) { finish(root); }
}
