package app.crash2;

/**
 * 用于存放数据的类
 */
public class ByteBundle {
    /**
     * Two payloads: key is the zip, data the crash.log. writeBundle stores only key on disk.
     */
    public final byte[] key;
    public final byte[] data;

    public ByteBundle(byte[] primaryBytes, byte[] secondaryBytes) {
        this.key = primaryBytes;
        this.data = secondaryBytes;
    }
}
