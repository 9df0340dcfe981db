package binary.buffer.runtime;

/** Stands in for the FlatBuffers runtime's Table under the names org.telvevo.table calls. */
public class Table extends com.google.flatbuffers.Table {
  protected int pos;

  protected int offset(int vtableOffset) { __reset(pos, bb); return __offset(vtableOffset); }
  protected String readString(int offset) { return __string(offset); }
}
