/*
 * Sends one HTTP request synchronously through a shared OkHttp client and reduces the outcome to a
 * Result holding a status, an HTTP or exception code, and the response bytes. request builds a
 * RequestTask. Its execute adds the common headers and then the caller's headers, picks GET or
 * POST from the type, and encodes the body by type. It then runs the call and decodes a 2xx
 * response with the reader that matches the same type. call wraps execute for executor use: it
 * turns thrown exceptions into status -3 and hands the result to any Callback2 registered under
 * the URL.
 */
package app.data.codec;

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
import okhttp3.internal.connection.RouteException;
import okhttp3.internal.http2.StreamResetException;
import org.zenvenix.core.support.IoUtils;
import org.zenvenix.http.DataException;
import org.zenvenix.core.SdkFacade;

import app.data.sdk.codec.HttpClientHolder;
import app.data.sdk.codec.PacketWriter;
import app.data.sdk.codec.StreamUtils;

public class HttpClient {

    public static final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built client.
     */
    private static volatile HttpClient instance;
    private Context context;
    /**
     * Looked up by request URL in call once a task finishes.
     */
    private final HashMap<String, Callback2> callbacks;

    private HttpClient() {
        Executors.newFixedThreadPool(8);
        this.callbacks = new HashMap<>();
    }

    /**
     * Only the listed exception types change httpCode, and anything else keeps the default -1. A
     * ConnectException, for example, is a SocketException subclass and gets -14.
     */
    private void handleException(Result result, Exception e) {
        if (e instanceof SocketTimeoutException) {
            result.httpCode = -10;
        } else if (e instanceof UnknownHostException) {
            result.httpCode = -11;
        } else if (e instanceof UnknownServiceException) {
            result.httpCode = -12;
        } else if (e instanceof ProtocolException) {
            result.httpCode = -13;
        } else if (e instanceof SocketException) {
            result.httpCode = -14;
        } else if (e instanceof SSLException) {
            result.httpCode = -15;
        } else if (e instanceof StreamResetException) {
            result.httpCode = -16;
        } else if (e instanceof RouteException) {
            result.httpCode = -17;
        }
    }

    /**
     * The context is set before the instance is assigned to the volatile field, so no thread sees
     * a client without it.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    HttpClient client = new HttpClient();
                    client.context = SdkFacade.getContext();
                    instance = client;
                }
            }
        }
        return instance;
    }

    /**
     * <pre>
     * status定义如下：
     * 0: 成功
     * -1: 未知错误
     * -2: 网络错误
     * -3: HTTP访问失败
     * -5: HTTP返回值不OK
     * -6: HTTP返回内容问题
     *
     * httpCode 异常值：
     * -10 : SocketTimeoutException  //读写超时
     * -11 : UnknownHostException    //主机名不在域名服务中
     * -12 : UnknownServiceException //协议没有预购操作
     * -13 : ProtocolException       //协议错误
     * -14 : SocketException         //套接字建立时出错
     * -15 : SSLException            //SSl握手期间出错
     * -16, -17 : OkHttp 内部异常
     * </pre>
     */

    public Result request(String url, byte[] body, int type, ArrayMap<String, String> headers) {
        // Runs on the caller's thread and blocks until the body is read. It bypasses call, so no
        // Callback2 fires, and anything execute throws outside its catch blocks reaches the
        // caller.
        return new RequestTask(url, body, type, headers).execute();
    }

    // Hook for inspecting a received response; currently does nothing.
    private void onResponseReceived(Response response) {
    }

    public interface Callback2 {
        void onResult(Result result);
    }

    public static class Result {
        /**
         * Both fields default to -1, so a Result left untouched reads as an unknown error.
         */
        public int status = -1;
        public int httpCode = -1;
        public byte[] data;
    }

    private class RequestTask implements Callable<Result> {

        RequestTask(String url, byte[] body, int type, ArrayMap<String, String> headers) {
            this.url = url;
            this.body = body;
            this.type = type;
            if (headers != null) {
                // The headers are copied, so later changes to the caller's map cannot affect this
                // request.
                this.headers = new ArrayMap<>(headers);
            }
        }

        private String url;
        private byte[] body;
        private int type;
        private ArrayMap<String, String> headers;

        private Result execute() {
            Result result = new Result();

            OkHttpClient client = HttpClientHolder.getClient();
            Request.Builder requestBuilder = new Request.Builder();
            // The common headers go first. addHeader appends, so a caller header with the same
            // name adds a second value instead of replacing the first.
            DataException.addHeaders(context, requestBuilder);
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    requestBuilder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }

            // Types 4 and 5 send a GET, and any body is ignored.
            if (getMethodType() == 1) {
                requestBuilder.url(url);
            } else {
                byte[] bodyBytes = buildBody(body);
                RequestBody requestBody = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, bodyBytes);
                requestBuilder.url(url).post(requestBody);
            }
            Request request = requestBuilder.build();
            Response response = null;
            try {
                // On failure the response stays null and handleException records the exception
                // code. The null check below then sets status -2.
                response = HttpClientHolder.execute(client, request);
            } catch (Exception e) {
                e.toString();

                handleException(result, e);
            }
            if (response == null) {
                result.status = -2;
                return result;
            }
            onResponseReceived(response);

            int httpCode = response.code();
            if (httpCode == -1) {
                result.httpCode = -2;
            } else {
                result.httpCode = httpCode;
            }
            // Example: 204 gives status 0 and the body is read. 404 gives status -5 with httpCode
            // 404 and no data.
            result.status = (200 <= httpCode && httpCode < 300) ? 0 : -5;
            if (result.status == 0) {
                FilterInputStream rawStream = null;
                try {
                    ResponseBody body = response.body();
                    CountingInputStream ins = new CountingInputStream(body.byteStream());
                    // Gzip decoding sits beneath the type-specific reader, so readBytes always
                    // sees uncompressed bytes.
                    rawStream = HttpClientHolder.isGzip(response) ? new GZIPInputStream(ins) : ins;
                    byte[] responseBytes = readBytes(rawStream);
                    result.data = responseBytes;
                    // A 2xx response with an empty or missing body still counts as failure -6.
                    if (result.data == null || result.data.length <= 0) {
                        result.status = -6;
                    } else {
                        result.status = 0;
                    }
                    response.close();
                } catch (Exception e) {
                    // httpCode keeps the server's code here. data stays unset when readBytes
                    // throws.
                    result.status = -3;
                } finally {
                    // Closing in finally releases the stream when reading throws before the
                    // response.close above.
                    IoUtils.closeQuietly(rawStream);
                }
            } else {
                // Non-2xx responses are closed without reading their body.
                response.close();
            }
            return result;
        }

        /**
         * Type 1 deflates the body and prefixes its length. Type 2 wraps it in a type-5 frame
         * XORed with 94. Other types add nothing. A null body stays null.
         */
        private byte[] buildBody(byte[] body) {
            if (body == null) {
                return null;
            }
            PacketWriter writer = new PacketWriter(body);
            switch (type) {
                case 1:
                    writer.deflate();
                    writer.prefixLength();
                    break;
                case 2:
                    writer.wrap(5, 94);
                    break;
                default:
                    break;
            }
            return writer.toBytes();
        }

        private int getMethodType() {
            int type = this.type;
            if (type == 4 || type == 5) return 1; // Get
            else return 0; // Post
        }

        private byte[] readBytes(InputStream inputStream) {
            if (inputStream == null) {
                return null;
            }
            byte[] raw = null;
            // The reader follows the request type: inflate for 1, the XOR frame for 2, and
            // read-all otherwise.
            switch (type) {
                case 1:
                    raw = StreamUtils.inflateToBytes(inputStream);
                    break;
                case 2:
                    raw = StreamUtils.readChunked(inputStream);
                    break;
                default:
                    raw = StreamUtils.readAllBytes(inputStream);
                    break;
            }
            return raw;
        }

        @Override
        public Result call() throws Exception {
            Result result;
            try {
                result = execute();
            } catch (Exception e) {
                result = new Result();
                result.status = -3;
            }
            Callback2 callback2 = null;
            // A null or empty URL skips the lookup, so no callback runs.
            if (!TextUtils.isEmpty(url)) {
                callback2 = callbacks.get(url);
            }
            if (callback2 != null) {
                callback2.onResult(result);
            }
            return result;
        }
    }
}
