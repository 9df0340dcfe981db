package network.buffers.schema;

import java.nio.ByteBuffer;

/** Stands in for the FlatBuffers runtime's Table under the names app.telemetry's tables call. */
public class SchemaTable extends com.google.flatbuffers.Table {
  protected int tablePos;
  protected ByteBuffer buffer;

  protected int offset(int vtableOffset) { __reset(tablePos, buffer); return __offset(vtableOffset); }
  protected String readStr(int offset) { __reset(tablePos, buffer); return __string(offset); }
}
