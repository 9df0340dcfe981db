/*
 * Performs one synchronous JSON API call. It builds a request holding optional base_info and the
 * caller's parameters, posts it as UTF-8 through HttpClient with an optional Cookie header, and
 * checks the HTTP status and the response's code and data fields before the caller's parser sees
 * data. Failures found on this path raise DataException with either a negative stage code or the
 * server's own code.
 */
package app.data.sdk.codec;

import android.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.base.net.NetworkState;

import app.data.codec.HttpClient;
import app.data.codec.NetworkStatusLiveData;
import app.data.sdk.trace.RequestTracker;
import com.mellaria.xthgptcts.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 负责的模块
 * 1.API
 */
public final class AppCore {

    private static Function1<? super String, String> cookieProvider;
    /**
     * Default source of base_info. If this field is null, or its result is null, the request
     * carries no base_info key.
     */
    private static Function0<? extends JSONObject> baseInfoSupplier = BaseInfoProvider.INSTANCE;
    private static final HashMap<String, String> extraParams = new HashMap<>();

    /**
     * 服务器通信方法
     *
     * @param paramsFiller 调用方法添加参数
     */
    public static <T> T request(final String url, final Function1<? super JSONObject, Unit> paramsFiller,
                                final Function1<Object, ? extends T> jsonParser) throws DataException {

        //检查网络状态
        if (!NetworkState.isNetworkAvailable(SdkFacade.getContext())) {
            //无网络
            throw new DataException(-992, SdkFacade.getContext().getString(R.string.cm_vip_no_network));
        }

        String requestStr;
        byte[] dataRawBytes, responseBytes;
        final JSONObject jsonData = new JSONObject();

        JSONObject baseInfo;
        Function0<? extends JSONObject> baseInfoProvider = baseInfoSupplier;
        if (baseInfoProvider != null && (baseInfo = baseInfoProvider.invoke()) != null) {
            try {
                // This is added before paramsFiller runs, so a filler that puts its own base_info
                // replaces this one.
                jsonData.put("base_info", baseInfo);
            } catch (JSONException e) {
                throw rethrow(e);
            }
        }

        //添加调用者传递的参数
        paramsFiller.invoke(jsonData);

        requestStr = jsonData.toString();
        dataRawBytes = requestStr.getBytes(StandardCharsets.UTF_8);
        RequestTracker.logRequest(dataRawBytes);

        //request
        final ArrayMap<String, String> extraHeaders = new ArrayMap<>();
        if (cookieProvider != null) {
            // The provider is passed an empty string. A null reply sends the request without a
            // Cookie header.
            final String nativeCookie = cookieProvider.invoke("");
            if (nativeCookie != null) {
                extraHeaders.put("Cookie", nativeCookie);
            }
        }

        HttpClient.Result result;
        try {
            System.currentTimeMillis();
            result = HttpClient.getInstance().request(url, jsonData.toString().getBytes(StandardCharsets.UTF_8), 1, extraHeaders);
            // A null result throws -996. An IllegalArgumentException from the client becomes -998
            // with its message.
            if (result == null) {
                throw new DataException(-996, "exception on requestSync get null");
            }
        } catch (IllegalArgumentException e) {
            throw new DataException(-998, "exception on requestSync: " + e.getMessage());
        }
        // Any status other than 200 fails, other 2xx codes included. For example, a 204 reply
        // throws code -993 with message "204".
        if (result.httpCode != 200) {
            throw new DataException(-993, result.httpCode + "");
        }
        try {
            if (result.data == null) {
                throw new DataException(-997, "dataRawBytes is null");
            }
            responseBytes = result.data;
            String responseStr = new String(responseBytes, "UTF-8");
            try {
                final JSONObject jsonObject = new JSONObject(responseStr);

                // optInt yields 0 when code is missing or not numeric, so such a reply fails with
                // code 0.
                int errorCode = jsonObject.optInt("code");
                String sessionId = jsonObject.optString("logId");
                if (errorCode != 1) {
                    if (errorCode == 44007) {
                        // Code 44007 also posts true to NetworkStatusLiveData before the exception
                        // is thrown.
                        NetworkStatusLiveData.INSTANCE.postValue(true);
                    }
                    throw new DataException(errorCode, jsonObject.optString("message"));
                }
                // opt returns null only for an absent key. A JSON null arrives as JSONObject.NULL
                // and reaches the parser.
                Object data = jsonObject.opt("data");
                if (data == null) {
                    throw new DataException(-994, "return data not contains data");
                }
                // Only object payloads receive session_id, taken from the response's logId. Arrays
                // and plain values reach the parser unchanged.
                if (data instanceof JSONObject) {
                    ((JSONObject) data).put("session_id", sessionId);
                }
                final T ret = jsonParser.invoke(data);
                if (ret == null) {
                    throw new DataException(-994, "return parse result is null");
                }
                return ret;
            } catch (JSONException e) {
                // Covers malformed response text, the session_id put and any JSONException from
                // jsonParser. The original message is dropped.
                throw new DataException(-995, "exception on parse response json");
            }
        } catch (UnsupportedEncodingException e) {
            throw new DataException(-995, "exception on convert response stream to utf-8 string");
        }
    }

    // 原样抛出受检异常
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The cast is erased and E is inferred as RuntimeException at the call site, so the
        // checked exception is thrown as is. The return type only lets callers write throw
        // rethrow(e).
        throw (E) thrown;
    }
}
