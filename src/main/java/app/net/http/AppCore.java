/*
 * Performs one blocking HTTP exchange on a shared OkHttp client and condenses it into an
 * HttpResult holding a transport status, an HTTP or negative error code, and the decoded body.
 * requestSync wraps its arguments in a RequestTask and runs execute on the calling thread. The
 * task's method number decides both how PayloadEncoder encodes the outgoing body and which
 * SignedRequestBuilder routine reads the reply, while methods 4 and 5 send a GET with no body.
 * Exceptions from the call are mapped to negative codes by applyErrorCode.
 */
package app.net.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.zenvenix.core.support.IoUtils;

public class AppCore {
    private Context context;
    private static AppCore instance;
    public static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final HashMap<String, Callback> callbacks;
    public static interface Callback {
        void onResult(HttpResult result);
    }

    /**
     * status is 0 for a 2xx with a non-empty body, -2 for no response, -3 for a read or task
     * failure, -5 for a non-2xx reply and -6 for an empty body; code is the HTTP status or a
     * mapped negative error. Both start at -1.
     */
    public static class HttpResult {
        public int status = -1;
        public byte[] body;
        public int code = -1;
    }

    /**
     * Lazy creation with a second null check under the class lock; only the first call's context
     * is used, reduced to its application context.
     */
    public static AppCore getInstance(Context context) {
        if (null == instance) {
            synchronized (AppCore.class) {
                if (null == instance) {
                    instance = new AppCore();
                    instance.context = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    private class RequestTask implements Callable<HttpResult> {
        private ArrayMap<String, String> headers;
        private final int method;
        private byte [] body;
        private final String url;

        /**
         * The caller's headers are copied into a new map; with null, no headers are added.
         */
        RequestTask(final String url, final byte[] body, final int method, final ArrayMap<String, String> headers) {
            this.url    = url;
            this.body   = body;
            this.method = method;
            if (headers != null) {
                this.headers = new ArrayMap<>(headers);
            }
        }

        private HttpResult execute() {
            final HttpResult ret = new HttpResult();
            final OkHttpClient client = HttpClients.getClient();
            final Request.Builder builder = new Request.Builder();
            // addHeader appends, so a duplicate name is sent twice rather than replaced.
            // add cookies & other headers
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++ ) {
                    builder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }
            // Request.Builder defaults to GET, so methods 4 and 5 send only the URL; every other
            // method POSTs the encoded body as application/octet-stream.
            if (requestType() == 1) {
                builder.url(url);
            } else {
                // body encode if needed
                byte[] requestBody = encodeBody(body);
                RequestBody body = RequestBody.create(OCTET_STREAM, requestBody);
                builder.url(url).post(body);
            }

            final Request request = builder.build();

            FilterInputStream is = null;
            Response response;
            try {
                response = HttpClients.executeCall(client, request);
            } catch (Exception e) {
                e.toString();
                // An exception type not listed in applyErrorCode leaves code at -1.
                applyErrorCode(ret, e);
                response = null;
            }
            if (response == null) {
                // With no response, code keeps the mapped value, and ApiRequest, seeing a code
                // other than 200, reports it as -993.
                ret.status = -2;
                return ret;
            }
            onResponse(response);
            // http client no response
            int statusCode = response.code();
            // A status of -1 is stored as code -2; any other status, including 4xx and 5xx, is
            // kept as it is.
            if (statusCode == -1) {
                ret.code = -2;
            } else {
                ret.code = statusCode;
            }
            // For example, 204 gives status 0 and the body is read, turning into -6 if it is
            // empty; 404 gives -5 and the response is closed here without reading.
            ret.status = 200 <= statusCode && statusCode < 300 ? 0 : -5;
            if (ret.status != 0) {
                response.close();
            }
            if (ret.status == 0) {
                try {
                    // body decode if needed
                    final ResponseBody responseBody = response.body();
                    CountingInputStream countingStream = new CountingInputStream(responseBody.byteStream());
                    // gzip is removed first, so the method-specific reader in readBytes works on
                    // the uncompressed stream.
                    if (HttpClients.isGzipEncoded(response)) {
                        is = new GZIPInputStream(countingStream);
                    } else {
                        is = countingStream;
                    }
                    ret.body = readBytes(is);
                    if (ret.body == null || ret.body.length <= 0) {
                        ret.status = -6;
                    } else {
                        ret.status = 0;
                    }
                    response.close();
                } catch (Exception e) {
                    // Any read or decode error gives -3; the finally block still closes the
                    // stream.
                    ret.status = -3;
                } finally {
                    IoUtils.closeQuietly(is);
                }
            }
            return ret;
        }

        private void onResponse(Response response) {
        }

        /**
         * Method 1 deflates and then prefixes the two-byte length of the compressed bytes. Method
         * 2 frames the bytes with fixed arguments. Other methods send the bytes unchanged, and a
         * null body stays null.
         */
        private byte[] encodeBody(final byte[] body) {
            if (body == null) {
                return null;
            }
            final PayloadEncoder encoder = new PayloadEncoder(body);
            switch (method) {
                case 1:
                    encoder.deflate();
                    encoder.prefixLength();
                    return encoder.toBytes();
                case 2:
                    encoder.frame(5, 94);
                    return encoder.toBytes();
                default:
                    return encoder.toBytes();
            }
        }

        private int requestType() {
            if (method == 4 || method == 5) {
                return 1;
            }
            return 0;
        }

        /**
         * Chosen by the same method number as encodeBody: methods 1 and 2 each use their own
         * SignedRequestBuilder routine, and all others use readAll.
         */
        private byte[] readBytes(InputStream is) {
            if (is == null) {
                return null;
            }
            switch (method) {
                case 1:
                    return SignedRequestBuilder.inflate(is);
                case 2:
                    return SignedRequestBuilder.readXor(is);
                default:
                    return SignedRequestBuilder.readAll(is);
            }
        }

        /**
         * Executor entry point: any exception from execute becomes status -3, and a callback
         * registered under the url receives the result before it is returned.
         */
        @Override
        public HttpResult call() throws Exception {
            HttpResult res;
            try {
                res = execute();
            } catch ( Exception e ) {
                res = new HttpResult();
                res.status = -3;
            }
            Callback c = null;
            if (!TextUtils.isEmpty(url)) {
                c = callbacks.get(url);
            }
            if (c != null) {
                c.onResult(res);
            }
            return res;
        }
    }

    /**
     * Checked in order with instanceof, so subclasses take their parent's code: a ConnectException
     * is a SocketException and gets -14. Unlisted types leave code unchanged.
     */
    private void applyErrorCode(HttpResult result, Exception e) {
        if (e instanceof SocketTimeoutException) {
            result.code = -10;
        } else if (e instanceof UnknownHostException) {
            result.code = -11;
        } else if (e instanceof UnknownServiceException) {
            result.code = -12;
        } else if (e instanceof ProtocolException) {
            result.code = -13;
        } else if (e instanceof SocketException) {
            result.code = -14;
        } else if (e instanceof SSLException) {
            result.code = -15;
        } else if (e instanceof okhttp3.internal.http2.StreamResetException) {
            result.code = -16;
        } else if (e instanceof okhttp3.internal.connection.RouteException) {
            result.code = -17;
        }
    }

    private AppCore() {
        Executors.newFixedThreadPool(8);
        callbacks = new HashMap<>();
    }

    /**
     * Runs execute on the caller's thread without the call wrapper. It blocks until the body is
     * read, and exceptions it throws, such as IllegalArgumentException from Request.Builder.url
     * for a malformed URL, reach the caller.
     */
    public HttpResult requestSync(final String url, final byte [] body, final int method, ArrayMap<String, String> headers) {
        RequestTask requestTask = new RequestTask(url, body, method, headers);
        return requestTask.execute();
    }
}
