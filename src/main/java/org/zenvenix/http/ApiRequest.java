/*
 * Turns one HttpRequest and its ResponseParser into an OkHttp call. enqueue runs it asynchronously
 * through a CallHandler that may retry once; executeSync blocks and returns a CallbackResult. Two
 * static base clients, one for the value "alex" and one for any other value, are created lazily
 * and shared. Each instance derives its own client from one of them. Both paths rebuild the
 * Request on every attempt and check the canceled flag between steps, which turns cancellation
 * into a MetricsIoException.
 */
package org.zenvenix.http;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import netmon.dns.DnsSocketFactoryHolder;
import app.dns.IpCache;
import netmon.metrics.NetEventListenerFactory;
import netmon.metrics.NetMetrics;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import org.zenvenix.core.SdkFacade;
import org.base.core.net.NetworkUtils;
import org.ixtero.parser.ResponseParser;
import org.garrobex.request.HttpRequest;
import org.melberio.sdk.util.UserAgent;

public class ApiRequest<T> {

    /**
     * Taken from retryOnConnectionFailure and handed to every CallHandler as its retryOnFailure
     * flag.
     */
    private boolean retryEnabled;
    /**
     * When true, each checkCanceled checkpoint throws MetricsIoException; the async retry path
     * never retries that exception.
     */
    private boolean canceled;
    /**
     * Base client for requests created with value "alex"; built on the first such constructor call
     * and only assigned while null.
     */
    private static OkHttpClient alexClient;
    /**
     * Base client for every other value, null included.
     */
    private static OkHttpClient defaultClient;
    /**
     * Derived with newBuilder, so it shares its base client's dispatcher and connection pool but
     * adds its own interceptor, event listener and DNS.
     */
    private OkHttpClient okClient;
    private final Context context;
    private HttpRequest request;
    private ResponseParser<T> parser;
    private TimingSink timingSink;
    /**
     * Replaced on each enqueue; only the latest handler is kept.
     */
    private CallHandler callHandler;



    /**
     * Lets IpCache.resolve choose among the system lookup's results. If an UnknownHostException is
     * thrown, any addresses cached for the host are returned; otherwise the same exception is
     * rethrown.
     */
    static class SafeDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                return IpCache.resolve(hostname,hostname, SYSTEM.lookup(hostname));
            } catch (UnknownHostException e) {
                final List<InetAddress> addresses = IpCache.cached(hostname);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses;
                }
                throw e;
            }
        }
    }

    /**
     * OkHttp callback for one enqueue. It owns the retry count, so the one-retry limit applies per
     * enqueue, and call() serves as both the first attempt and the retry.
     */
    private class CallHandler implements Callback {

        private ResultCallback<T> resultCallback;
        private OkHttpClient client;
        private Call call;
        private boolean retryOnFailure;
        private int retryCount;
        private Context context;
        private HttpRequest request;
        private TimingSink eventBuilder;

        CallHandler(Context context, HttpRequest request, TimingSink timingSink,
                    OkHttpClient client, ResultCallback<T> callback,
                    boolean retryOnFailure) {
            this.resultCallback = callback;
            this.client = client;
            this.retryOnFailure = retryOnFailure;
            this.context = context;
            this.request = request;
            eventBuilder = timingSink;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Retries only when retry is enabled, the device reports a connection and the error is
            // not a MetricsIoException. For example, a first IOException with retryCount 0 runs
            // call() again, and a second one reaches onError.
            if (retryOnFailure && retryCount < 1 && NetworkUtils.isConnected(context)
                    && !(e instanceof MetricsIoException)) {
                retryCount++;

                // Resetting the sink keeps the failed attempt's timings out of the retry.
                if (eventBuilder != null){
                    eventBuilder.reset();
                }
                call();
                return;
            }

            if (resultCallback != null) {
                resultCallback.onError(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            onRawResponse(response);

            // A MetricsIoException raised by a cancellation checkpoint during parsing is sent to
            // onFailure, which skips the retry and calls onError; other IOExceptions are rethrown.
            try {
                parseResponse(resultCallback, response);
            } catch (IOException e) {
                if (e instanceof MetricsIoException) {
                    onFailure(call, e);
                } else {
                    throw e;
                }
            }
        }

        void call() {
            Request request;

            try {

                // Checked before building and again before creating the call, because building
                // runs the HttpRequest hooks.
                checkCanceled();

                // reset runs before every build, including a retry.
                ApiRequest.this.request.reset();

                request = buildRequest(this.request);

                RequestBody body = request.body();
                if (body != null) {
                    long contentLength = body.contentLength();
                }
                checkCanceled();

                this.call = client.newCall(request);

                this.call.enqueue(this);
            } catch (Exception e) {

                // Any exception from building or enqueuing is wrapped in an IOException and
                // reported with a null call; onError then runs on the calling thread.
                onFailure(null, new IOException(e));
            }
        }
    }

    public ApiRequest(Context context, HttpRequest request, final ResponseParser<T> parser){
        this(context, request, parser, false, null);
    }

    private void checkCanceled() throws MetricsIoException {
        if (canceled) {
            throw new MetricsIoException();
        }
    }

    public ApiRequest(Context context, HttpRequest request,
                      final ResponseParser<T> parser, boolean retryOnConnectionFailure,
                      ClientConfigurer configurer) {

        this(context, request, parser, retryOnConnectionFailure, configurer, "");
    }

    /**
     * Binds parser and request to this session and picks a base client by value, creating it if
     * needed. It then derives okClient from that base client.
     */
    public ApiRequest(Context context, HttpRequest request, final ResponseParser<T> parser, boolean retryOnConnectionFailure, ClientConfigurer configurer,String value) {
        this.context = context;
        this.retryEnabled = retryOnConnectionFailure;
        this.parser = parser;
        this.request = request;

        parser.setRequest(request);

        request.setSession(this);

        if ("alex".equals(value)){

            if (alexClient == null) {

                // With zero core threads, no thread cap and a SynchronousQueue, each dispatched
                // call gets a thread at once, and idle threads end after 10 seconds. The
                // dispatcher still caps calls at 64 in total and 16 per host.
                SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
                ThreadFactory threadFactory = Util.threadFactory("OkHttp DisZ", false);
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
                        queue, threadFactory);
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);

                // Keeps at most one idle connection, and only for one second.
                ConnectionPool pool = new ConnectionPool(1, 1,
                        TimeUnit.SECONDS);

                OkHttpClient.Builder alexClientBuilder = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(pool)
                        .retryOnConnectionFailure(true);

                try {
                    alexClient = alexClientBuilder.build();

                } catch (AssertionError e) {
                    // fall back to cleartext-only connection specs when the TLS setup fails
                    List<ConnectionSpec> specs = Collections.singletonList(ConnectionSpec.CLEARTEXT);
                    alexClientBuilder.connectionSpecs(Collections.unmodifiableList(specs));

                    alexClient = alexClientBuilder.build();
                }
            }

            this.okClient = buildAlexClient(request, configurer);

            // Uses the same 20000 ms after SDK start threshold that buildClient uses for SafeDns.
            if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
                DnsSocketFactoryHolder.setSocketFactory(okClient.sslSocketFactory());
            }

        }else{

            if (defaultClient == null) {

                // Same settings as the "alex" client, but with its own dispatcher and pool, so the
                // two groups of requests don't share limits.
                SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
                ThreadFactory threadFactory = Util.threadFactory("OkHttp DisZ", false);
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
                        queue, threadFactory);
                Dispatcher dispatcher = new Dispatcher(executor);
                dispatcher.setMaxRequests(64);
                dispatcher.setMaxRequestsPerHost(16);

                ConnectionPool pool = new ConnectionPool(1, 1,
                        TimeUnit.SECONDS);


                OkHttpClient.Builder defaultClientBuilder  = new OkHttpClient.Builder()
                        .followRedirects(true)
                        .dispatcher(dispatcher)
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .connectionPool(pool)
                        .retryOnConnectionFailure(true);
                try {
                    defaultClient = defaultClientBuilder.build();

                } catch (AssertionError e) {
                    // fall back to cleartext-only connection specs when the TLS setup fails
                    List<ConnectionSpec> specs = Collections.singletonList(ConnectionSpec.CLEARTEXT);
                    defaultClientBuilder.connectionSpecs((Collections.unmodifiableList(specs)));

                    defaultClient = defaultClientBuilder.build();
                }
            }

            this.okClient = buildClient(request, configurer);

            if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
                DnsSocketFactoryHolder.setSocketFactory(okClient.sslSocketFactory());
            }
        }
    }

    /**
     * The User-Agent gets "_" plus the suffix when getSuffix is non-null; for example, agent "UA"
     * with suffix "pay" gives "UA_pay". The HttpRequest hooks then run in the order applyBody,
     * prepare, addHeaders, complete.
     */
    private Request buildRequest(HttpRequest request) throws Exception {
        HttpUrl url = request.getHttpUrl();

        String userAgent = UserAgent.getUserAgent();
        String requestType = request.getSuffix();
        if (requestType != null) {
            userAgent += "_" + requestType;

        }

        Request.Builder builder = new Request.Builder()
                .url(url)
                .cacheControl(new CacheControl.Builder().noCache().build())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent);
        request.applyBody(builder);

        request.prepare();

        request.addHeaders(context, builder);

        request.complete();

        return builder.build();
    }

    /**
     * Needs defaultClient to exist, which the constructor ensures before calling it. The request
     * becomes an interceptor on this client. The configurer runs last, so it can change any
     * setting made here.
     */
    static OkHttpClient buildClient(HttpRequest request, ClientConfigurer configurer) {
        final OkHttpClient.Builder builder = defaultClient.newBuilder()
                .addInterceptor(request)
                .eventListenerFactory(new NetEventListenerFactory(true));

        if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
            builder.dns(new SafeDns());
        }

        if (configurer != null) {
            configurer.configure(builder);
        }

        return builder.build();
    }

    /**
     * Same as buildClient, but derived from alexClient.
     */
    static OkHttpClient buildAlexClient(HttpRequest request, ClientConfigurer configurer) {
        final OkHttpClient.Builder builder = alexClient.newBuilder()
                .addInterceptor(request)
                .eventListenerFactory(new NetEventListenerFactory(true));

        if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20000) {
            builder.dns(new SafeDns());
        }

        if (configurer != null) {
            configurer.configure(builder);
        }

        return builder.build();
    }



    private void onRawResponse(Response response) {

    }




    /**
     * Any status of 400 or more is an error; for example, 404 is an error and 302 is not.
     */
    static boolean isError(int code) {
        return code >= 400;
    }



    /**
     * Static: the listener goes to NetMetrics rather than to any one request.
     */
    public static void setListener(MetricsListener listener) {
        NetMetrics.setListener(listener);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns at once; the callback later receives onResult or onError.
     */
    public void enqueue(ResultCallback<T> callback) {
        callHandler = new CallHandler(context, request, timingSink,
                okClient, callback, retryEnabled);
        callHandler.call();
    }


    /**
     * Blocking. Failures come back in the result rather than as exceptions: -2 with the status for
     * codes of 400 and above, and -1 with the exception for any exception, cancellation included.
     * The status is 0 when no response arrived.
     */
    @WorkerThread
    public CallbackResult<T> executeSync() {
        Response response = null;
        boolean retryOnIOException = retryEnabled;
        CallbackResult<T> result;

        try {
            checkCanceled();

            request.reset();

            Request okRequest = buildRequest(request);

            checkCanceled();
            response = okClient.newCall(okRequest).execute();

            // Error responses are closed here and never reach the parser.
            if (response != null) {
                int code = response.code();
                if (isError(code)) {
                    result = new CallbackResult<>(-2, code);
                    response.close();
                    return result;
                }
            }

            checkCanceled();
            result = parseResponse(null, response);
        } catch (Exception e) {
            result = new CallbackResult<>(
                    -1, response != null ? response.code() : 0, e);
        }

        if (result != null && result.code == -1) {
            retryOnIOException = retryEnabled;
        }

        return result;

    }



    public TimingSink getTimingSink() {
        return timingSink;
    }

    /**
     * Used by both paths. With a null callback, as in executeSync, it only returns the result. An
     * error status gives -2 and passes a ResponseException to onError. Otherwise the parser's
     * result gets the HTTP status and goes to onResult, even when the result is null.
     */
    CallbackResult<T> parseResponse(ResultCallback<T> callback, Response response) throws IOException {
        checkCanceled();

        ResponseBody body = response.body();
        if (body != null) {
            long contentLength = body.contentLength();

        }

        checkCanceled();

        CallbackResult<T> result;
        int code = response.code();
        if (isError(code)) {
            result = new CallbackResult<>(-2, code);
            // Closed here because the parser never receives error responses.
            response.close();

            if (callback != null) {
                callback.onError(new ResponseException("Response code is " + code));
            }
        } else {
            checkCanceled();
            result = parser.parse(response);
            if (result != null) {
                result.status = code;
            }

            if (callback != null) {
                callback.onResult(result);
            }
        }

        return result;
    }
}
