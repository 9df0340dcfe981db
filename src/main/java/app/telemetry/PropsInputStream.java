package app.telemetry;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A cloud file's stream; skipHeader drops a leading UTF-8 byte-order mark.
 */
public final class PropsInputStream extends BufferedInputStream {

    public PropsInputStream(InputStream in) {
        super(in);
    }

    public void skipHeader() throws IOException {
        mark(3);
        if (read() != 0xEF || read() != 0xBB || read() != 0xBF) {
            reset();
        }
    }
}
