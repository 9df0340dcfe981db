package encoding.flat.core;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names app.telemetry calls. */
public class ProbeResult extends callback.CallbackResult.Response.ProbeResult {
  public int addString(String s) { return createString(s); }
}
