/*
 * Chunk of type 0x01 carrying a text message, encoded as UTF-8 bytes with their count as length.
 */
package client.core.link.core.frame;

public final class DataException
    extends Chunk
{
    public final String text;

    public DataException(final String text) {
        this.text = text; }

    @Override public void write() throws Exception {
        this.type = 0x01;
        this.length = (byte) (this.bytes = this.text.getBytes("UTF-8")).length; }

}
