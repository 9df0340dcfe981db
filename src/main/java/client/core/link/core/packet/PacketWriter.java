package client.core.link.core.packet;

/**
 * A packet's bytes as built.
 */
public class PacketWriter {

    public final byte[] bytes;

    public PacketWriter(final byte[] bytes) {
        this.bytes = bytes;
    }
}
