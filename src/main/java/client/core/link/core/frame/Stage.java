package client.core.link.core.frame;

/**
 * Fields are unset until write() runs; Frame.build calls it first.
 */
public abstract class Stage
{
    public byte             type;
    public byte[]           bytes;

    public abstract void write(); }
