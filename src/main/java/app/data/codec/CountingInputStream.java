package app.data.codec;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tallies bytes read or skipped in count, starting at 0. All reads go straight to the wrapped
 * stream held in in.
 */
public class CountingInputStream extends FilterInputStream {

    long count;
    InputStream in;

    public CountingInputStream(InputStream in) {
        super(in);
        this.count = 0;
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        int result = in.read();
        this.count++;
        return result;
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = in.skip(n);
        this.count += skipped;
        return skipped;
    }

    @Override
    public int read(byte[] param, int off, int len) throws IOException {
        int bytesRead = in.read(param, off, len);
        this.count += bytesRead;
        return bytesRead;
    }

    @Override
    public int read(byte[] param) throws IOException {
        int bytesRead = in.read(param);
        this.count += bytesRead;
        return bytesRead;
    }
}
