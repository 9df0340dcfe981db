/*
 * Wraps a multipart body so that, while OkHttp writes it, each chunk's byte count is added to a
 * running total and reported with the full length to a Kotlin callback. Length and content type
 * come straight from the wrapped body, and the writing itself is delegated to it through a
 * counting sink.
 */
package app.net.upload;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
    private final MultipartBody body;
    private final Function2<Long, Long, Unit> callback;
    private long bytesWritten;

    public ProgressRequestBody(MultipartBody body,
            Function2<? super Long, ? super Long, Unit> callback) {
        this.body = body;
        this.callback = (Function2)callback;
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; OkHttp's MultipartBody returns -1 when a part's length is
        // unknown, and that -1 is then what the callback receives as total.
        final long contentLength = this.contentLength();
        // Counts the written bytes and reports them with the total length to the callback.
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                ProgressRequestBody requestBody = ProgressRequestBody.this;
                setBytesWritten(requestBody, getBytesWritten(requestBody) + byteCount);
                Function2 progressCallback = getCallback(ProgressRequestBody.this);
                if (progressCallback != null) {
                    // Reported before the chunk is forwarded; e.g. chunks of 8192, 8192 and 100
                    // bytes on a 16484-byte body report 8192, 16384 and 16484.
                    progressCallback.invoke(getBytesWritten(ProgressRequestBody.this), contentLength);
                }

                super.write(source, byteCount);
            }
        });
        this.body.writeTo(bufferedSink);
        // Okio.buffer holds bytes; without flushing, the tail would stay buffered and never reach
        // the sink or the counter.
        bufferedSink.flush();
    }

    public static final void setBytesWritten(ProgressRequestBody requestBody, long value) {
        requestBody.bytesWritten = value;
    }

    public static final Function2 getCallback(ProgressRequestBody requestBody) {
        return requestBody.callback;
    }

    public static final long getBytesWritten(ProgressRequestBody requestBody) {
        return requestBody.bytesWritten;
    }
}
