package org.melberio.sdk.Callback2;

import android.content.Context;

import org.melberio.sdk.net.api.RequestBuilder;

/**
 * Entry point of the request senders: each newBuilder() belongs to a new OkHttpRequest.
 */
public class RequestFactory {
    private final Context context;

    private RequestFactory(Context context) {
        this.context = context;
    }

    public static RequestFactory with(Context context) {
        return new RequestFactory(context);
    }

    public static RequestFactory getInstance(Context context) {
        return with(context);
    }

    public RequestBuilder newBuilder() {
        return JsonSerializer.create(context).createBuilder();
    }
}
