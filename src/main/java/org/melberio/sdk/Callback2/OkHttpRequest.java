/*
 * Sends one HTTP request through OkHttp and delivers its outcome to a listener on the main thread.
 * createBuilder must run before execute, because it assigns params, which execute, its callback
 * and the client interceptor all read. execute checks connectivity, builds a GET or POST and
 * enqueues it. The interceptor lets each processor rewrite the request and see the response. The
 * result is handed over as raw text or through the parser, and each outcome is reported to the
 * SdkFacade reporter under one event id, with result_code_s telling them apart.
 */
package org.melberio.sdk.Callback2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.melberio.sdk.SdkFacade;
import org.melberio.sdk.net.api.Call2;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.net.api.Parser;
import org.melberio.sdk.net.api.Processor;

public class OkHttpRequest extends VipCyclePayPresenter<RequestBody> {

    /**
     * Fallback used to decode a response whose content type names no charset.
     */
    final Charset charset = Charset.forName("UTF-8");

    /**
     * Assigned by createBuilder and null until then, so execute must not run before it.
     */
    PacketWriter<RequestBody> params;
    /**
     * Main-looper handler, created on the first post from a background thread and reused
     * afterwards.
     */
    Handler handler;
    OkHttpClient client;
    /**
     * Shared by every call made through this instance and reset to 0 only in onResponse.
     */
    AtomicInteger retryCount = new AtomicInteger(0);
    Context context;

    public OkHttpRequest(Context context) {
        super();
        this.context = context.getApplicationContext();
        // The interceptor is added with addInterceptor, so OkHttp runs it once per call, outside
        // its own retry and redirect handling.
        client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .dns(new SystemDns())
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // With no processors the request passes through unchanged.
                        if (params == null || params.processors == null) {
                            return chain.proceed(request);
                        }
                        okhttp3.Response response = null;
                        try {
                            // Processors run in list order, each receiving the request produced by
                            // the ones before it; a null return keeps the current request, so if
                            // p1 adds a header and p2 returns null, p1's request is sent.
                            for (Processor p : params.processors) {
                                Request n = (Request) p.processRequest(request);
                                if (n != null) request = n;
                            }
                            // Every processor sees the same response, then the list is cleared so
                            // these processors act on only one exchange.
                            response = chain.proceed(request);
                            for (Processor p : params.processors) {
                                p.processResponse(response);
                            }
                            params.processors.clear();
                            return response;
                        } catch (SocketTimeoutException e) {
                            // one shared retry until a response resets the counter
                            while(retryCount.getAndAdd(1) < 1) {
                                try {
                                    response = chain.proceed(request);
                                    for (Processor p : params.processors) {
                                        p.processResponse(response);
                                    }
                                    params.processors.clear();
                                    return response;
                                } catch (SocketTimeoutException e2) {
                                    // timed out again, loop decides whether to retry
                                } catch (Exception e3) {
                                    // A response that already arrived is returned as is. Any
                                    // other failure on the retry falls back to a plain
                                    // proceed. Processors do not see that response.
                                    if (response != null) return response;
                                    return chain.proceed(request);
                                }
                            }
                            // The original timeout is rethrown; being an IOException, it reaches
                            // the enqueue callback's onFailure.
                            throw e;
                        } catch (Exception e) {
                            // A processor exception after the response arrived returns that
                            // response. Any other non-timeout failure proceeds with the
                            // request as rewritten so far. Processors are not given the response
                            // and the list is kept.
                            if (response != null) return response;
                            return chain.proceed(request);
                        }
                    }
                })
                .build();
    }

    /**
     * Static, so shared across instances. Keyed by URL path, so a later call to the same path
     * replaces the earlier entry; weak references do not keep finished calls alive.
     */
    static volatile HashMap<String, WeakReference<Call>> activeCalls;

    /**
     * Double-checked lazy creation; the volatile field makes the new map visible to other threads.
     */
    private static void ensureActiveCalls() {
        if (activeCalls == null) {
            synchronized (OkHttpRequest.class) {
                if (activeCalls == null) {
                    activeCalls = new HashMap<>();
                }
            }
        }
    }

    @Override
    public void execute() {
        // With no connection nothing is enqueued: the reporter, the processors and the listener
        // are told directly on the calling thread.
        if (!isNetworkAvailable(context)) {
            if (SdkFacade.getReporter() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("url_s", params.url);
                bundle.putString("result_code_s", "No network connection");
                SdkFacade.getReporter().onEvent(67244149, bundle);
            }
            // Processors get a null response to signal the request never ran; their exceptions are
            // swallowed so each one is told, and the list is then cleared.
            if (params.processors != null) {
                for (Processor p : params.processors) {
                    try {
                        p.processResponse(null);
                    } catch (Exception e) {
                    }
                }
                params.processors.clear();
            }
            if (params.listener != null) {
                params.listener.onError(-4114, "No network connection");
                params.listener.onFinish();
            }
            return;
        }
        Request.Builder requestBuilder = new Request.Builder()
                .url(params.url);
        // method codes: 34 is GET, 17 is POST
        switch (params.method) {
            case 34:
                requestBuilder.get();
                break;
            case 17:
                requestBuilder.post(params.body);
                break;
        }
        // onStart runs on the calling thread before enqueue, so it always precedes onError or
        // onSuccess.
        if (params.listener != null) {
            params.listener.onStart();
        }
        final Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {

            // Kept in a field so the runnable posted from onResponse can read the decoded text
            // after onResponse has returned.
            private String responseText = null;

            // Hands the error to the listener on the main looper, through the lazily created handler.
            private void postError(final Exception e) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (params.listener != null) {
                            // The same code is used for transport failures and for failures
                            // reading the body.
                            params.listener.onError(-4113, e.getMessage());
                            params.listener.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                // On the main thread the listener is called directly; otherwise the call is
                // posted, so the listener always runs on the main looper.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (params.listener != null) {
                        params.listener.onError(-4113, e.getMessage());
                        params.listener.onFinish();
                    }
                } else {
                    postError(e);
                }
                // The reporter receives the exception message as the result code.
                if (SdkFacade.getReporter() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_s", params.url);
                    bundle.putString("result_code_s", e.getMessage());
                    SdkFacade.getReporter().onEvent(67244149, bundle);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP response resets the retry budget; the status code is not checked, so
                // non-2xx bodies also go to the parser or listener.
                retryCount.set(0);
                final ResponseBody body = response.body();
                // A content type of "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1, while
                // "application/json" without a charset, or no content type, falls back to UTF-8.
                MediaType type = body.contentType();
                Charset charset2 = charset;
                if (type != null) {
                    try {
                        charset2 = type.charset(charset);
                    } catch (Exception e) {
                    }
                }
                try {
                    // Reads the whole body; if that fails the error is posted and the success
                    // event is not reported.
                    responseText = new String(body.bytes(), charset2.name());
                } catch (Exception e) {
                    postError(e);
                    return;
                }
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    if (params.listener != null) {
                        try {
                            // Without a parser the raw text goes to onSuccess; a parser's
                            // HttpException becomes onError with its own code. onFinish follows in
                            // both cases.
                            if (params.parser == null) {
                                params.listener.onSuccess(responseText);
                            } else {
                                params.listener.onSuccess(params.parser.parse(false, responseText));
                            }
                        } catch (HttpException e) {
                            params.listener.onError(e.getCode(), e.getMessage());
                        }
                        params.listener.onFinish();
                    }
                } else {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    // Same delivery as above, moved onto the main looper.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (params.listener != null) {
                                try {
                                    if (params.parser == null) {
                                        params.listener.onSuccess(responseText);
                                    } else {
                                        params.listener.onSuccess(params.parser.parse(false, responseText));
                                    }
                                } catch (HttpException e) {
                                    params.listener.onError(e.getCode(), e.getMessage());
                                }
                                params.listener.onFinish();
                            }
                        }
                    });
                }

                // Reported as soon as the body is decoded, whatever the parser later decides, and
                // possibly before the posted runnable runs.
                if (SdkFacade.getReporter() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url_s", params.url);
                    bundle.putString("result_code_s", "success");
                    SdkFacade.getReporter().onEvent(67244149, bundle);
                }
            }

        });
        ensureActiveCalls();
        Uri uri = Uri.parse(params.url);
        if (uri.getPath() != null) {
            activeCalls.put(uri.getPath(), new WeakReference<Call>(call));
        }
    }

    /**
     * Returns false when ConnectivityManager is unavailable or there is no connected active
     * network.
     */
    private static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public org.melberio.sdk.net.api.RequestBuilder<RequestBody> createBuilder() {
        // The builder becomes params, so its setters configure this request; a second call
        // replaces the earlier builder.
        return params = new RequestBuilder(this);
    }

    /**
     * Fluent setters that fill fields inherited from PacketWriter; build hands back the Call2
     * given to the constructor, which is the OkHttpRequest that created it.
     */
    static class RequestBuilder extends PacketWriter<RequestBody> {

        public RequestBuilder(Call2 call) {
            super(call);
        }

        @Override
        public Call2 build() {
            return call;
        }

        @Override
        public RequestBuilder addInterceptor(Processor processor) {
            // Only an alias for addProcessor: processors are run by the client's interceptor and
            // are not registered with OkHttp. The cast holds because addProcessor returns this.
            return (RequestBuilder) this.addProcessor(processor);
        }

        @Override
        public RequestBuilder setMethod(int method) {
            this.method = method;
            return this;
        }

        @Override
        public RequestBuilder setCallback(Listener2 listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder setParser(Parser parser) {
            this.parser = parser;
            return this;
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder setListener(Listener2 listener) {
            // Alias of setCallback.
            return this.setCallback(listener);
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder url(String url) {
            // Alias of setUrl.
            return this.setUrl(url);
        }

        @Override
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder body(Object body) {
            // body must be an OkHttp RequestBody, or the cast throws ClassCastException.
            return this.setBody((RequestBody) body);
        }

        @Override
        public RequestBuilder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder addProcessor(Processor processor) {
            // A null processor is ignored. The list is created on the first add, and duplicates
            // are kept and run once per entry.
            if (processor == null) {
                return this;
            }
            if (this.processors == null) {
                this.processors = new ArrayList<>();
            }
            this.processors.add(processor);
            return this;
        }

        @Override
        public org.melberio.sdk.net.api.RequestBuilder method(int method) {
            // Alias of setMethod; the value must be one of the codes that execute's switch
            // handles, or the request is sent as a GET.
            return this.setMethod(method);
        }
    }
}
