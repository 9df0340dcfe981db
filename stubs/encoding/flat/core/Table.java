package encoding.flat.core;

import java.nio.ByteBuffer;

/** Stands in for the FlatBuffers runtime's Table under the names app.telemetry calls. */
public class Table extends com.google.flatbuffers.Table {
  protected int tableOffset;
  protected ByteBuffer byteBuffer;

  private void sync() { if (bb != byteBuffer || bb_pos != tableOffset) __reset(tableOffset, byteBuffer); }

  protected int fieldOffset(int vtableOffset) { sync(); return __offset(vtableOffset); }
  protected int readIntAt(int offset) { return byteBuffer.getInt(offset + tableOffset); }
  protected String readStringAt(int offset) { sync(); return __string(offset); }
  protected int indirect(int offset) { sync(); return __indirect(offset); }
  protected int vectorStart(int offset) { sync(); return __vector(offset); }
}
