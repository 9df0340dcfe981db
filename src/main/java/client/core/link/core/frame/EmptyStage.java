/*
 * Stage of type 0x00 whose payload is an empty byte array.
 */
package client.core.link.core.frame;

public final class EmptyStage
    extends Stage
{
    @Override
    public void write() {
        this.type = 0x00;
        this.bytes = new byte[0]; }

}
