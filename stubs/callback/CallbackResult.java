package callback;

import java.nio.ByteBuffer;

/** Stands in for the FlatBuffers runtime's FlatBufferBuilder under the names device.probe.DeviceProbe calls. */
public final class CallbackResult {
  public static final class Response {
    public static class ProbeResult extends binary.buffer.runtime.ProbeResult {
      public int resolveId(String s) { return createString(s); }
      public ByteBuffer getBuffer() { return dataBuffer(); }
      public int getLength() { return offset(); }
    }
  }
}
