package app.net.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Delegates to the same stream passed to super and adds the result of every read or skip to
 * byteCount.
 */
public class CountingInputStream extends FilterInputStream {
    long byteCount = 0;
    InputStream inputStream;

    public CountingInputStream(InputStream in) {
        super(in);
        inputStream = in;
    }

    @Override
    public int read() throws IOException {
        int r = inputStream.read();
        byteCount += 1;
        return r;
    }

    @Override
    public long skip(long n) throws IOException {
        long r = inputStream.skip(n);
        byteCount += r;
        return r;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int r = inputStream.read(buffer, offset, length);
        byteCount += r;
        return r;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int r = inputStream.read(buffer);
        byteCount += r;
        return r;
    }

}
