package probe.buffer.builder;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names device.info calls. */
public class ProbeResult extends encoding.flat.core.ProbeResult {
  public int getPrefix(String s) { return createString(s); }
}
