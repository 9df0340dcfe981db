package CallbackResult.DataException.encoding;

/** Stands in for the FlatBuffers runtime's Table under the name app.norrivo's encoders extend. */
public class EncoderBase extends com.google.flatbuffers.Table {
}
