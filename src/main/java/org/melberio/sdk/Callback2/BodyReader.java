package org.melberio.sdk.Callback2;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

import org.melberio.sdk.net.api.Processor;

/**
 * Hands the body text to parseBody and returns the same response object.
 */
public abstract class BodyReader implements Processor<Request, Response> {

    @Override
    public Response apply(Response response) throws Exception {
        // A null response still reaches parseBody, as null, and null is returned.
        if (response == null) {
            parseBody(null);
            return null;
        }
        BufferedSource source = response.body().source();
        Buffer buffer = null;
        try {
            // buffer the whole body and read a copy, so the response stays readable
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            // Always decoded as UTF-8, whatever charset the response declares.
            parseBody(buffer.clone().readString(Charset.forName("UTF-8")));
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return response;
    }

    /**
     * The returned string is not used by apply.
     */
    public abstract String parseBody(String body) throws Exception;
}
