/*
 * Contract for a request that is also an OkHttp interceptor: it supplies its URL, headers and body
 * to a request builder, tracks whether it is processing, and can be prepared before it is sent.
 */
package org.garrobex.request;

import android.content.Context;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import org.zenvenix.http.ApiRequest;

public interface HttpRequest extends Interceptor {

    String getTag();

    void reset();

    String getName();

    void setSession(ApiRequest session);

    void addHeaders(Context context, Request.Builder builder);

    void applyBody(Request.Builder builder);

    boolean isProcessing();

    HttpUrl getHttpUrl() throws IOException;

    String getUrl();

    void prepare() throws IOException;

    default String getSuffix() {
        return null;
    }

    default void complete() {
    }
}
