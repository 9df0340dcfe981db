/*
 * Payload piece whose write call fills type, length and bytes for framing.
 */
package client.core.link.core.frame;

public abstract class Chunk
{
    public byte[]           bytes;
    public byte             type;
    public byte             length;

    public abstract void write()
        throws Exception;

}
