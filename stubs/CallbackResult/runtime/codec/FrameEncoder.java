package CallbackResult.runtime.codec;

/** Stands in for the FlatBuffers runtime's Table under the name app.zenvarix.frame's encoders extend. */
public class FrameEncoder extends com.google.flatbuffers.Table {
}
