/*
 * Base request that resolves and checks its URL through the subclass hook buildUrl, creates its
 * options lazily, and marks itself as processing once headers are added until reset clears the
 * flag. intercept forwards the chain's own request unchanged and rethrows any exception as an
 * IOException, so callers see a single failure type. addHeaders adds the device headers only when
 * the lowest bit of getFlags is set, then calls addExtraHeaders.
 */
package org.garrobex.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.DataException;
import org.garrobex.RequestOptions;

public abstract class BaseHttpRequest implements HttpRequest {

    private String url;
    private ApiRequest session;
    private RequestOptions requestHolder;

    private boolean processing;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Catching Exception also catches IOExceptions from proceed, so those arrive wrapped as
        // the cause of a new IOException.
        try {
            return chain.proceed(chain.request());
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public final RequestOptions getRequestHolder() {
        // createRequestHolder runs only while no options are cached; a null returned by an
        // override is replaced by DEFAULT.
        if (this.requestHolder == null) {
            this.requestHolder = createRequestHolder();
            if (requestHolder == null) {
                requestHolder = RequestOptions.DEFAULT;
            }
        }
        return requestHolder;
    }

    @Override
    public void setSession(ApiRequest session) {
        this.session = session;
    }

    protected ApiRequest getSession() {
        return session;
    }

    @Override
    public final void reset() {
        this.processing = false;
    }

    protected RequestOptions createRequestHolder() {
        return RequestOptions.DEFAULT;
    }

    @Override
    public final boolean isProcessing() {
        return this.processing;
    }

    @Override
    @NonNull
    public final HttpUrl getHttpUrl() throws IOException {
        // buildUrl runs only while the cached URL is empty, so a successful result is reused
        // later. An empty result throws IllegalStateException, while a string HttpUrl.parse
        // rejects throws IOException.
        if (TextUtils.isEmpty(this.url)) {
            this.url = buildUrl();
        }

        if (TextUtils.isEmpty(this.url)) {
            throw new IllegalStateException("Url is empty");
        }

        final HttpUrl httpUrl = HttpUrl.parse(url);

        if (null == httpUrl) {
            throw new IOException("Illegal url:" + url);
        }

        return httpUrl;
    }

    @Override
    public void addHeaders(Context context, Request.Builder builder) {
        // The flag is set before any header is written, and only reset clears it.
        this.processing = true;
        // the lowest flag bit asks for the device headers
        if ((getFlags() & 1L) == 1L) {
            DataException.addHeaders(context, builder);
        }
        addExtraHeaders(builder);
    }


    /**
     * The default of 0 leaves the device-header bit clear.
     */
    protected long getFlags() {
        return 0L;
    }

    @Deprecated
    public void addExtraHeaders(Request.Builder builder) {

    }

    @Override
    public String getTag() {
        return null;
    }

    protected abstract String buildUrl() throws IOException;
}
