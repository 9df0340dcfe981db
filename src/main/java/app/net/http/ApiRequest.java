/*
 * Runs JSON API calls in the background and reports each outcome to a caller's callback on the
 * main looper. query gives each call an increasing id, parks the callback in a shared map and
 * schedules send on the Bolts background executor. send builds the body from an optional base_info
 * object plus the caller's params, posts it through AppCore.requestSync, and turns the reply's
 * JSON envelope into a parsed result or an error code. deliver and failRequest remove the id
 * before posting, so at most one of them reaches the callback. The filler and cookie hooks are
 * static and read for each request.
 */
package app.net.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;
import app.net.upload.util.NetworkUtils;
import app.util.StringCodec;

public class ApiRequest {

    /**
     * Volatile so a filler set on one thread is seen by the background thread that runs send; null
     * means no base_info key is added.
     */
    @Nullable
    private static volatile BaseInfoFiller baseInfoFiller = null;
    @Nullable
    private static volatile CookieProvider cookieProvider = null;
    private static final Context context = SdkFacade.getContext();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds a callback from query until deliver or failRequest removes it; send stops early
     * whenever its id is no longer here.
     */
    private static final ConcurrentMap<Long, ApiCallback> callbacks = new ConcurrentHashMap<>(4);
    private static final AtomicLong requestIds = new AtomicLong(0);

    public interface ApiCallback<T> {
        void onSuccess(@NonNull T result);
        void onFail(int code, @Nullable String message);
    }

    public interface ParamsFiller {
        void fill(JSONObject ret) throws JSONException;
    }

    public interface BaseInfoFiller {
        void fill(JSONObject ret) throws JSONException;
    }

    public interface ResponseParser<T> {
        T parse(Object jsonObject) throws JSONException;
    }

    public interface CookieProvider {
        String provide(@NonNull String url);
    }
    
    public static void setBaseInfoFiller(BaseInfoFiller filler) {
        baseInfoFiller = filler;
    }

    private static void applyBaseInfo(JSONObject json) throws JSONException {
        // Copied to a local so a concurrent setBaseInfoFiller cannot swap it between the null
        // check and the call.
        BaseInfoFiller filler = baseInfoFiller;
        if (filler != null) {
            JSONObject baseInfoJO = new JSONObject();
            filler.fill(baseInfoJO);
            // This runs before paramsFiller in send, so a params filler that also writes base_info
            // replaces this object.
            json.put("base_info", baseInfoJO);
        }
    }

    @Nullable
    private static String getCookie(@NonNull String url) {
        CookieProvider provider = cookieProvider;
        if (provider != null) {
            return provider.provide(url);
        }
        return null;
    }

    public static void setCookieProvider(CookieProvider provider) {
        cookieProvider = provider;
    }

    /**
     * 异步发起请求，返回请求 id。
     * 多个异步请求的回调顺序可能与发起顺序不一致。
     */
    public static <T> long query(String url,
                                 ParamsFiller paramsFiller,
                                 ResponseParser<T> responseParser,
                                 ApiCallback<T> callback) {
        long requestId = requestIds.incrementAndGet();
        // Registered before scheduling, since send returns at once if the id has no callback; the
        // first id is 1.
        callbacks.put(requestId, callback);
        Task.call(() -> {
            send(url, paramsFiller, responseParser, requestId);
            return null;
        }, Task.BACKGROUND_EXECUTOR
        ).continueWith(taskC1 -> {
            // Only exceptions that escape send, for example a runtime exception from
            // responseParser, land here and become -991.
            if (taskC1.getError() != null) {
                failRequest(-991,
                        taskC1.getError().getMessage(),
                        requestId);
            }
            return null;
        });
        return requestId;
    }

    public static <T> void send(
            String requestUrl,
            ParamsFiller paramsFiller,
            ResponseParser<T> responseParser,
            long reqId) {

        // The callback is checked here, again after the headers are built and again after the
        // network call, so a finished id skips the remaining work.
        if (callbacks.get(reqId) == null) {
            return;
        }

        boolean netConnected = NetworkUtils.INSTANCE.isNetworkAvailable(context);
        if (!netConnected) {
            failRequest(-992, "network not connect", reqId);
            return;
        }

        JSONObject requestJO = new JSONObject();
        try {
            applyBaseInfo(requestJO);
            paramsFiller.fill(requestJO);
        } catch (Exception e) {
            // Any exception from either filler, not only JSONException, fails the request with
            // -999 before anything is sent.
            failRequest(-999, e.getMessage(), reqId);
            return;
        }

        StringCodec.report(requestJO.toString().getBytes());

        ArrayMap<String, String> headerMap = new ArrayMap<>();
        String cookie = getCookie("");
        if (!TextUtils.isEmpty(cookie)) {
            headerMap.put("Cookie", cookie);
        }
        if (callbacks.get(reqId) == null) {
            return;
        }

        long requestStartTime = System.currentTimeMillis();
        AppCore.HttpResult httpResult;
        try {
            // Method 1 selects AppCore's deflate-and-length-prefix POST encoding. Only
            // IllegalArgumentException, such as one from a malformed URL, is caught here; other
            // exceptions reach query's continuation as -991.
            httpResult = AppCore.getInstance(SdkFacade.getContext()).requestSync(requestUrl,requestJO.toString().getBytes(), 1, headerMap);
        } catch (IllegalArgumentException illegalArgumentException) {

            failRequest(-998,
                    "exception on requestSync: " + illegalArgumentException.getMessage(),
                    reqId);
            return;
        }

        if (callbacks.get(reqId) == null) {
            return;
        }

        long sessionId = -1;

        if (httpResult == null) {
            failRequest(-996, "exception on requestSync get null", reqId);

        } else if (200 == httpResult.code) {
            String responseBody = null;
            if (httpResult.body != null) {
                responseBody = new String(httpResult.body, StandardCharsets.UTF_8);
            }
            if (!TextUtils.isEmpty(responseBody)) {
                try {
                    JSONObject object = new JSONObject(responseBody);
                    // Both code and logId must be present; a missing logId throws and yields -995
                    // even when code signals a server error.
                    int retCode = object.getInt("code");
                    sessionId = object.getLong("logId");
                    // Code 1 means success; any other code goes to onFail unchanged, with the
                    // message field, or an empty string if that field is absent.
                    if (1 == retCode) {
                        Object dataObj = object.get("data");

                        // session_id is injected only when data is an object; arrays and
                        // primitives reach the parser unchanged.
                        if (dataObj instanceof JSONObject) {
                            ((JSONObject) dataObj).put("session_id", sessionId);
                        }

                        T result = responseParser.parse(dataObj);
                        if (result != null) {
                            deliver(result, reqId);

                        } else {
                            failRequest(-994, "return parse result is null", reqId);
                        }

                    } else {
                        failRequest(retCode, object.optString("message"), reqId);
                    }

                } catch (JSONException jsonException) {
                    failRequest(-995,
                            "exception on parse response json: " + jsonException.getMessage(),
                            reqId);
                }
            } else {
                failRequest(-997, "response is empty", reqId);
            }
        } else {
            failRequest(-993, String.valueOf(httpResult.code), reqId);
        }
    }

    private static <T> void failRequest(int code, String message, long reqId) {
        // remove is atomic, so when two paths finish one id only the first gets the callback;
        // later calls return here.
        ApiCallback callback = callbacks.remove(reqId);
        if (callback == null) {
            return;
        }

        try {
            // The callback runs on the main looper, not on the thread that called send.
            mainHandler.post(() -> {
               callback.onFail(code, message);
            });
        } catch(Exception ex) {

        }
    }

    private static <T> void deliver(T t, long reqId) {
        ApiCallback<T> callback = callbacks.remove(reqId);
        if (callback == null) {
            return;
        }

        try {
            mainHandler.post(() -> {
                callback.onSuccess(t);
            });
        } catch(Exception ex) {

        }
    }
}
