package serial;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

/** Stands in for the FlatBuffers runtime (Table, FlatBufferBuilder) under the names app.zenvarix.frame's TableWriter* call. */
public final class CallbackResult {
  public static final class DataException {
    public static class Table extends com.google.flatbuffers.Table {
      protected int offset(int vtableOffset) { __reset(bb_pos, bb); return __offset(vtableOffset); }
    }

    public static class ProbeResult extends u923u947u91au930u930u947 {
      public void appendInt(int x) { addInt(x); }
      public void appendShort(short x) { addShort(x); }
    }
  }
}
