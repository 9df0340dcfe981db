/*
 * POST request whose body is a StreamRequestBody built around this object, so body streaming comes
 * from writeBody and the URL comes from getUrl.
 */
package org.garrobex.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.BufferedSink;

import org.ixtero.stream.StreamRequestBody;

public abstract class PostRequest extends BaseHttpRequest {

    private final StreamRequestBody requestBody = new StreamRequestBody(this);

    @Override
    public final void applyBody(Request.Builder builder) {
        builder.post(this.requestBody);
    }

    @Override
    protected final String buildUrl() {
        return getUrl();
    }

    public abstract void writeBody(BufferedSink sink) throws IOException;

    @Override
    public void prepare() throws IOException {

    }

    public abstract MediaType getContentType();

    /**
     * -1 tells callers the body length is unknown.
     */
    public long getContentLength() {
        return -1;
    }
}
