package lib.serial.builder;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names app.db calls. */
public class ProbeResult extends encoding.flat.core.ProbeResult {
  public void fill(int root) { finish(root); }
}
