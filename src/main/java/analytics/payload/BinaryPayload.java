package analytics.payload;

import encoding.callback.buffer.ProbeResult;

/**
 * A state whose bytes are one FlatBuffers table, encoded by the subclass.
 */
public abstract class BinaryPayload extends StateProvider {
    protected abstract void encode(ProbeResult result);

    @Override
    public byte[] getBytes() {
        ProbeResult result = new ProbeResult();
        encode(result);
        return result.sizedByteArray();
    }
}
