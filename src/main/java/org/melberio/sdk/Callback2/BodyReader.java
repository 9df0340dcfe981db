/*
 * Gives request and response hooks to OkHttp-based processing: processRequest hands each request
 * to the subclass's intercept, and processResponse reads the full body as UTF-8 text and passes it
 * to read before returning the same response. A null response reaches read as null.
 */
package org.melberio.sdk.Callback2;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

import org.melberio.sdk.net.api.Processor;

public abstract class BodyReader implements Processor<Request, Response> {

    @Override
    public Response processResponse(Response response) throws Exception {
        // With no response there is no body to read, so read still runs with null and null is
        // returned.
        if (response == null) {
            read(null);
            return null;
        }
        BufferedSource source = response.body().source();
        Buffer buffer = null;
        try {
            // buffer the whole body and read a copy, so the response stays readable
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            // The text is always decoded as UTF-8, whatever charset the response declares.
            read(buffer.clone().readString(Charset.forName("UTF-8")));
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return response;
    }

    @Override
    public Request processRequest(Request request) throws Exception {
        return intercept(request);
    }

    public abstract Request intercept(Request request) throws Exception;

    /**
     * The returned string is not used by processResponse.
     */
    public abstract String read(String body) throws Exception;
}
