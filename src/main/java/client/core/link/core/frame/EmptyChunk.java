/*
 * Chunk of type 0x02 with no payload: empty bytes and zero length.
 */
package client.core.link.core.frame;

public final class EmptyChunk
    extends Chunk
{
    @Override
    public void write()
        throws Exception
    {
        this.type = 0x02;
        this.bytes = new byte[0];
        this.length = 0; }

}
