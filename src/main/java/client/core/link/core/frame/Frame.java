/*
 * Assembles a binary frame by concatenating a fixed header, a chunk and a stage, then hands the
 * bytes to the PacketWriter base. build calls write on the chunk and the stage before reading the
 * fields those calls set. errorFrame is a fixed-argument shortcut to build.
 */
package client.core.link.core.frame;

import client.core.link.core.packet.ByteUtils;
import client.core.link.core.packet.PacketWriter;

public class Frame
    extends PacketWriter
{
    public Frame(final byte[] bytes) {
        super(bytes); }

    /**
     * Builds an EX frame with id 0, a DataException chunk and an EmptyStage; any exception from
     * build yields null, so callers must check for it.
     */
    public static Frame errorFrame() {
        try {
            return Frame.build("EX", 0L,
                               new DataException(""), (short) 0,
                               new EmptyStage()); }
        catch ( final Exception ex ) {
            return null; }  }

    public static Frame build(final String protocol, final long id,
                              final Chunk chunk, final short chunkNumber,
                              final Stage stage)
        throws Exception
    {
        // The layout is marker 0x01, two protocol characters, an 8-byte id, 2 filler bytes, chunk
        // type, chunk length, chunk bytes, a 2-byte chunk number, 2 filler bytes, stage type,
        // stage bytes and 4 filler bytes; with an empty chunk and stage that totals 24 bytes. The
        // asserts check sizes only when assertions are enabled.
        final byte[] protocolBytes = ByteUtils.byteToBytes((byte) 0x01);
        assert protocolBytes.length == 1;
        // Only the first two characters are used, and a shorter protocol string throws
        // StringIndexOutOfBoundsException.
        final byte[] protocolIdentifierBytes =
            ByteUtils.charsToBytes(protocol.charAt(0), protocol.charAt(1));
        assert protocolIdentifierBytes.length == 2;
        final byte[] idBytes = ByteUtils.longToBytes(id);
        assert idBytes.length == 8;
        final byte[] unusedBytes = ByteUtils.emptyShortBytes();
        assert unusedBytes.length == 2;
        // Must run before the chunk fields are read, because they stay unset until write fills
        // them.
        chunk.write();
        final byte[] chunkTypeBytes = ByteUtils.byteToBytes(chunk.type);
        assert chunkTypeBytes.length == 1;
        final byte[] chunkLengthBytes = ByteUtils.byteToBytes(chunk.length);
        assert chunkLengthBytes.length == 1;
        final byte[] chunkBytes = chunk.bytes.clone();
        assert chunkBytes.length == (chunk.length & 0xFF);
        final byte[] chunkNumberBytes = ByteUtils.shortToBytes(chunkNumber);
        assert chunkNumberBytes.length == 2;
        final byte[] unused2Bytes = ByteUtils.emptyShortBytes();
        assert unused2Bytes.length == 2;
        stage.write();
        final byte[] stageTypeBytes = ByteUtils.byteToBytes(stage.type);
        assert stageTypeBytes.length == 1;
        final byte[] stageBytes = stage.bytes.clone();
        assert stageBytes.length == (stage.type & 0xFF);
        final byte[] unused3Bytes = ByteUtils.emptyIntBytes();
        assert unused3Bytes.length == 4;
        return new Frame(ByteUtils.concat(protocolBytes,
                                          protocolIdentifierBytes,
                                          idBytes,
                                          unusedBytes,
                                          chunkTypeBytes,
                                          chunkLengthBytes,
                                          chunkBytes,
                                          chunkNumberBytes,
                                          unused2Bytes,
                                          stageTypeBytes,
                                          stageBytes,
                                          unused3Bytes)); }

}
