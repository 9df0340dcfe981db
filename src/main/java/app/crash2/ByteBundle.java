package app.crash2;

/**
 * 用于存放数据的类
 */
public class ByteBundle {
    /**
     * Two payloads. writeBundle stores only primaryBytes on disk.
     */
    public final byte[] primaryBytes;
    public final byte[] secondaryBytes;

    public ByteBundle(byte[] primaryBytes, byte[] secondaryBytes) {
        this.primaryBytes = primaryBytes;
        this.secondaryBytes = secondaryBytes;
    }
}
