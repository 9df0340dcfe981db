/*
 * Sends JSON-parameter requests to a server and unpacks its reply envelope of code, message, logId
 * and data, either into a typed value or into a Result. postForm, getForm and postFormResult share
 * the same steps: check the network, build params with an optional base_info from the static
 * supplier, let the caller fill them, add a Cookie header from the static provider, then call
 * AppCore.requestSync. uploadFile instead builds a signed multipart body and runs it on its own
 * OkHttp client. Failures become DataExceptions carrying a negative local code or the server's
 * code, rethrown unchanged through sneakyThrow.
 */
package app.net.upload;

import android.util.ArrayMap;

import java.io.File;
import java.io.FilterInputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.upload.cookie.CookieStore;
import app.net.http.CountingInputStream;
import app.net.http.AppCore;
import app.net.http.SignedRequestBuilder;
import app.net.http.HttpClients;
import app.net.upload.util.NetworkUtils;
import app.util.StringCodec;
import app.util.ToastHelper;
import org.zenvenix.core.SdkFacade;
import com.mellaria.xthgptcts.R;

public final class ApiRequest {

    /**
     * Maps a string to the Cookie header value; a null provider or a null return means no Cookie
     * header is sent. postForm and postFormResult pass "", while getForm passes the same query
     * fragment it appends to the URL.
     */
    private static Function1<? super String, String> cookieProvider;
    /**
     * Read on every request, so set it before requests start. A non-null result is stored under
     * "base_info" before the caller's params callback runs, so that callback can overwrite it.
     */
    private static Function0<? extends JSONObject> baseInfoSupplier;

    public static final void setBaseInfoSupplier(Function0<? extends JSONObject> baseInfoSupplier) {
        ApiRequest.baseInfoSupplier = baseInfoSupplier;
    }

    public static final void setCookieProvider(Function1<? super String, String> cookieProvider) {
        ApiRequest.cookieProvider = cookieProvider;
    }

    /**
     * Returns what successCallback builds from the envelope's data value. Codes thrown: -992 no
     * network, -996 null result, -998 IllegalArgumentException from requestSync, -993 non-200
     * status (the status is the message), -997 no body, -995 unparsable JSON, the server's own
     * code when it isn't 1, and -994 when data is absent or the callback returns null.
     */
    public static final <T> T postForm(String api, Function1<? super JSONObject, Unit> paramsCallback, Function1<Object, ? extends T> successCallback) throws DataException {
        try {
            if (!NetworkUtils.INSTANCE.isNetworkAvailable(SdkFacade.getContext())) {
                throw new DataException(-992, SdkFacade.getContext().getString(R.string.no_network));
            }
            JSONObject params = new JSONObject();
            Function0<? extends JSONObject> baseInfoSupplier2 = baseInfoSupplier;
            if (baseInfoSupplier2 != null) {
                JSONObject baseInfo = baseInfoSupplier2.invoke();
                if (baseInfo != null) {
                    params.put("base_info", baseInfo);
                }
            }
            paramsCallback.invoke(params);
            String jsonStr = params.toString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = jsonStr.getBytes(charset);
            StringCodec.encode(bytes);
            ArrayMap<String, String> map = new ArrayMap<>();
            Function1<? super String, String> provider = cookieProvider;
            if (provider != null) {
                String cookie = provider.invoke("");
                if (cookie != null) {
                    map.put("Cookie", cookie);
                }
            }
            AppCore.HttpResult httpResult;
            try {
                AppCore instance = AppCore.getInstance(SdkFacade.getContext());
                String paramsJson = params.toString();
                byte[] rawPostData = paramsJson.getBytes(Charsets.UTF_8);
                // The body is the params JSON serialized again as UTF-8, so it matches what
                // paramsCallback left in params.
                httpResult = instance.requestSync(api, rawPostData, 1, map);
                if (httpResult == null) {
                    throw new DataException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                throw new DataException(-998, "exception on requestSync: " + e.getMessage());
            }
            if (httpResult.code != 200) {
                throw new DataException(-993, String.valueOf(httpResult.code));
            }
            byte[] dataRawBytes = httpResult.body;
            if (dataRawBytes == null) {
                throw new DataException(-997, "dataRawBytes is null");
            }
            String respJsonStr = new String(dataRawBytes, Charsets.UTF_8);
            JSONObject respJson;
            try {
                respJson = new JSONObject(respJsonStr);
            } catch (JSONException e) {
                throw new DataException(-995, "exception on parse response json");
            }
            // optInt gives 0 when "code" is missing, so such a reply throws with code 0 and the
            // message from optString, which is "" when absent.
            int respCode = respJson.optInt("code");
            String responseLogId = respJson.optString("logId");
            if (respCode != 1) {
                // Server code 44007 also posts true to BooleanLiveData so observers can react, and
                // the DataException is still thrown afterwards.
                if (respCode == 44007) {
                    BooleanLiveData.INSTANCE.postValue(true);
                }
                throw new DataException(respCode, respJson.optString("message"));
            }
            Object opt = respJson.opt("data");
            if (opt == null) {
                throw new DataException(-994, "return data not contains data");
            }
            // Only object data gets logId copied in as session_id (an empty string when the reply
            // has no logId); arrays and primitives go to the callback unchanged.
            if (opt instanceof JSONObject) {
                ((JSONObject) opt).put("session_id", responseLogId);
            }
            T invoke = successCallback.invoke(opt);
            if (invoke != null) {
                return invoke;
            }
            throw new DataException(-994, "return parse result is null");
        } catch (Throwable t) {
            // DataExceptions from the steps above land here too and are rethrown as they are,
            // without wrapping.
            throw sneakyThrow(t);
        }
    }

    /**
     * Works like postForm, but the encoded params are also sent in the query parameter and passed
     * to the cookie provider, while the body still carries the plain JSON. Here the JSON parse
     * sits inside the inner try, so a JSONException from parsing or from adding session_id maps to
     * -995.
     */
    public static final <T> T getForm(String api, Function1<? super JSONObject, Unit> paramsCallback, Function1<Object, ? extends T> successCallback) throws DataException {
        try {
            if (!NetworkUtils.INSTANCE.isNetworkAvailable(SdkFacade.getContext())) {
                throw new DataException(-992, SdkFacade.getContext().getString(R.string.no_network));
            }
            JSONObject params = new JSONObject();
            Function0<? extends JSONObject> baseInfoSupplier2 = baseInfoSupplier;
            if (baseInfoSupplier2 != null) {
                JSONObject baseInfo = baseInfoSupplier2.invoke();
                if (baseInfo != null) {
                    params.put("base_info", baseInfo);
                }
            }
            paramsCallback.invoke(params);
            String jsonStr = params.toString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = jsonStr.getBytes(charset);
            String encodedParams = StringCodec.encode(bytes);
            ArrayMap<String, String> map = new ArrayMap<>();
            Function1<? super String, String> provider = cookieProvider;
            if (provider != null) {
                String cookie = provider.invoke("tuctucaremac=" + encodedParams);
                if (cookie != null) {
                    map.put("Cookie", cookie);
                }
            }
            // Example: api "/v1/list" becomes "/v1/list?tuctucaremac=" followed by the StringCodec
            // output for the params JSON.
            String api2 = api + "?tuctucaremac=" + encodedParams;
            AppCore.HttpResult httpResult;
            try {
                AppCore instance = AppCore.getInstance(SdkFacade.getContext());
                String paramsJson = params.toString();
                byte[] rawPostData = paramsJson.getBytes(Charsets.UTF_8);
                httpResult = instance.requestSync(api2, rawPostData, 1, map);
                if (httpResult == null) {
                    throw new DataException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                throw new DataException(-998, "exception on requestSync: " + e.getMessage());
            }
            if (httpResult.code != 200) {
                throw new DataException(-993, String.valueOf(httpResult.code));
            }
            byte[] dataRawBytes = httpResult.body;
            if (dataRawBytes == null) {
                throw new DataException(-997, "dataRawBytes is null");
            }
            String respJsonStr = new String(dataRawBytes, Charsets.UTF_8);
            try {
                JSONObject respJson = new JSONObject(respJsonStr);
                int respCode = respJson.optInt("code");
                String responseLogId = respJson.optString("logId");
                if (respCode != 1) {
                    if (respCode == 44007) {
                        BooleanLiveData.INSTANCE.postValue(true);
                    }
                    throw new DataException(respCode, respJson.optString("message"));
                }
                Object opt = respJson.opt("data");
                if (opt == null) {
                    throw new DataException(-994, "return data not contains data");
                }
                if (opt instanceof JSONObject) {
                    ((JSONObject) opt).put("session_id", responseLogId);
                }
                T invoke = successCallback.invoke(opt);
                if (invoke != null) {
                    return invoke;
                }
                throw new DataException(-994, "return parse result is null");
            } catch (JSONException e) {
                throw new DataException(-995, "exception on parse response json");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a Result instead of throwing for transport failures, and hands the raw body string,
     * unparsed and with no envelope check, to callback and Result.Success. No network also posts a
     * toast. Anything thrown inside the inner block, including from callback, becomes Result.Error
     * -998 with its message. Exceptions from the supplier or paramsCallback are rethrown instead.
     */
    public static final Result postFormResult(String api, Function1<? super JSONObject, Unit> paramsCallback, Function1<Object, Unit> callback) throws DataException {
        try {
            if (!NetworkUtils.INSTANCE.isNetworkAvailable(SdkFacade.getContext())) {
                ToastHelper.postToast(SdkFacade.getContext(), SdkFacade.getContext().getString(R.string.no_network));
                return new Result.Error(new DataException(-992, SdkFacade.getContext().getString(R.string.no_network)));
            }
            JSONObject params = new JSONObject();
            Function0<? extends JSONObject> baseInfoSupplier2 = baseInfoSupplier;
            if (baseInfoSupplier2 != null) {
                JSONObject baseInfo = baseInfoSupplier2.invoke();
                if (baseInfo != null) {
                    params.put("base_info", baseInfo);
                }
            }
            paramsCallback.invoke(params);
            String jsonStr = params.toString();
            Charset charset = Charsets.UTF_8;
            byte[] bytes = jsonStr.getBytes(charset);
            StringCodec.encode(bytes);
            ArrayMap<String, String> map = new ArrayMap<>();
            Function1<? super String, String> provider = cookieProvider;
            if (provider != null) {
                String cookie = provider.invoke("");
                if (cookie != null) {
                    map.put("Cookie", cookie);
                }
            }
            try {
                AppCore instance = AppCore.getInstance(SdkFacade.getContext());
                String paramsJson = params.toString();
                byte[] bytes2 = paramsJson.getBytes(Charsets.UTF_8);
                AppCore.HttpResult httpResult = instance.requestSync(api, bytes2, 1, map);
                if (httpResult == null) {
                    return new Result.Error(new DataException(-996, "exception on requestSync get null"));
                }
                if (httpResult.code != 200) {
                    return new Result.Error(new DataException(-993, String.valueOf(httpResult.code)));
                }
                byte[] dataRawBytes = httpResult.body;
                String response = dataRawBytes != null ? new String(dataRawBytes, Charsets.UTF_8) : null;
                // An empty body "" is treated like a missing one and gives -997.
                if (response == null || response.length() == 0) {
                    return new Result.Error(new DataException(-997, "exception on convert response stream to utf-8 string"));
                }
                if (callback != null) {
                    callback.invoke(response);
                }
                return new Result.Success(response);
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "exception on requestSync";
                }
                return new Result.Error(new DataException(-998, message));
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Default-argument bridge: bit 8 of i resets progressCallback to null and bit 32 forces
     * checkFile to true; other bits and obj are ignored. Example: i = 40 (8 | 32) calls uploadFile
     * with a null progress callback and checkFile true.
     */
    public static Object uploadFile$default(String str, String str2, Function1 callback2, ProgressCallback progressCallback, Function1 callback22, boolean z, int i, Object obj) throws DataException {
        if ((i & 8) != 0) {
            progressCallback = null;
        }
        ProgressCallback progressCallback2 = progressCallback;
        if ((i & 32) != 0) {
            z = true;
        }
        return uploadFile(str, str2, callback2, progressCallback2, callback22, z);
    }

    /**
     * Bit 4 of i drops callback to null; for example i = 4 gives a call with no body callback.
     */
    public static Result postFormResult$default(String str, Function1 callback2, Function1 callback22, int i, Object obj) throws DataException {
        if ((i & 4) != 0) {
            callback22 = null;
        }
        return postFormResult(str, callback2, callback22);
    }

    /**
     * Posts a multipart form with each param as a text part plus a signature part, and with the
     * file part only when checkFile is true. The reply must be 2xx, then the envelope is checked
     * as in postForm, except that data must be a JSON object and logId is not copied. A malformed
     * reply surfaces as the JSONException itself.
     */
    public static final <T> T uploadFile(String api, String filePath, Function1<? super JSONObject, Unit> paramsCallback, final ProgressCallback progressCallback, Function1<Object, ? extends T> successCallback, boolean checkFile) throws DataException {
        try {
            File file;
            RequestBody requestBody;
            Response resp;
            // Path checks run before the network check, so a bad path fails even when offline.
            if (checkFile && StringsKt.isBlank(filePath)) {
                throw new DataException("filePath illegal");
            }
            if (!checkFile || StringsKt.isBlank(filePath)) {
                file = new File("");
            } else {
                file = new File(filePath);
            }
            File file2 = file;
            if (checkFile && !file2.exists()) {
                throw new DataException("file not exist ");
            }
            if (checkFile && !file2.isFile()) {
                throw new DataException("filePath is not File ");
            }
            if (!NetworkUtils.INSTANCE.isNetworkAvailable(SdkFacade.getContext())) {
                throw new DataException(-992, SdkFacade.getContext().getString(R.string.no_network));
            }
            // Chosen by case-sensitive suffix: .zip, .mp4, .png and .webp get their own types, and
            // everything else, for example "a.gif" or "a.jpg", falls to image/jpeg.
            String mediaType = StringsKt.endsWith(filePath, ".zip", false) ? "application/zip" : StringsKt.endsWith(filePath, ".mp4", false) ? "video/mpeg4" : StringsKt.endsWith(filePath, ".png", false) ? "image/png" : (StringsKt.endsWith(filePath, ".jpg", false) || !StringsKt.endsWith(filePath, ".webp", false)) ? "image/jpeg" : "image/webp";
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject params = new JSONObject();
            Function0<? extends JSONObject> baseInfoSupplier2 = baseInfoSupplier;
            if (baseInfoSupplier2 != null) {
                JSONObject baseInfo = baseInfoSupplier2.invoke();
                if (baseInfo != null) {
                    params.put("base_info", baseInfo);
                }
            }
            paramsCallback.invoke(params);
            HashMap<String, String> map = new HashMap<>();
            // Each top-level param becomes a string form part; nested objects such as base_info
            // are sent as their JSON text, and a value opt cannot find is sent as "".
            Iterator<String> iter = params.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object obj = params.opt(key);
                String varObjValue = obj != null ? obj.toString() : null;
                if (varObjValue == null) {
                    varObjValue = "";
                }
                map.put(key, varObjValue);
                builder.addFormDataPart(key, varObjValue);
            }
            // sign sees the same strings as the form parts. The signature part is added after it
            // and is not part of the signed map.
            String signStr = sign(map);
            if (signStr == null) {
                signStr = "";
            }
            builder.addFormDataPart("signature", signStr);
            if (checkFile) {
                builder.addFormDataPart("file", file2.getName(), RequestBody.create(MediaType.get(mediaType), file2));
                // The multipart body is wrapped so upload progress reaches progressCallback
                // through ProgressForwarder, tagged with filePath.
                requestBody = new ProgressRequestBody(builder.build(), new ProgressForwarder(progressCallback, filePath));
            } else {
                requestBody = builder.build();
            }
            String cookie = CookieStore.getInstance().getCookie(SdkFacade.getContext(), "");
            // A missing cookie still sends a Cookie header, with an empty value.
            Request request = new Request.Builder().url(api).post(requestBody).addHeader("Cookie", cookie != null ? cookie : "").build();
            OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
            // A new client is built on each call, but it uses the dispatcher from HttpClients, so
            // requests share its scheduling; all three timeouts are 30 seconds.
            OkHttpClient client = builder2.dispatcher(HttpClients.getDispatcher()).connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            Call call = client.newCall(request);
            try {
                if (progressCallback != null) {
                    // Reports (0, 0) before the call starts, including uploads with no file part.
                    progressCallback.onProgress(filePath, 0L, 0L);
                }
                resp = call.execute();
            } catch (Exception e) {
                // Any failure from execute, timeouts included, becomes -999, and the original
                // message is not kept.
                throw new DataException(-999, "upload exception");
            }
            // This finally closes resp on every path below, including throws, which releases the
            // connection.
            try {
            if (!resp.isSuccessful()) {
                throw new DataException(-993, String.valueOf(resp.code()));
            }
            ResponseBody body = resp.body();
            if (body == null) {
                throw new DataException(-993, String.valueOf(resp.code()));
            }
            // Bytes are counted on the raw stream, which is gzip-decoded when HttpClients flags
            // the response; the stream is closed in finally even if readAll throws.
            CountingInputStream countingInputStream = new CountingInputStream(body.byteStream());
            FilterInputStream responseBodyStream = countingInputStream;
            if (HttpClients.isGzipEncoded(resp)) {
                responseBodyStream = new GZIPInputStream(responseBodyStream);
            }
            byte[] dataRawBytes;
            try {
                dataRawBytes = SignedRequestBuilder.readAll(responseBodyStream);
            } finally {
                responseBodyStream.close();
            }
            if (dataRawBytes == null) {
                throw new DataException(-997, "responseBody is null");
            }
            String respJsonStr = new String(dataRawBytes, Charset.forName("UTF-8"));
            JSONObject respJson = new JSONObject(respJsonStr);
            int respCode = respJson.optInt("code");
            respJson.optLong("logId");
            if (respCode != 1) {
                throw new DataException(respCode, respJson.optString("message"));
            }
            // optJSONObject returns null for arrays or primitives, so those fail here with -994,
            // unlike in postForm.
            JSONObject data = respJson.optJSONObject("data");
            if (data == null) {
                throw new DataException(-994, "return data not contains data");
            }
            T invoke = successCallback.invoke(data);
            if (invoke != null) {
                return invoke;
            }
            throw new DataException(-994, "return parse result is null");
            } finally {
                resp.close();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds the request signature from the parameters in key order plus a shared salt.
    private static final String sign(Map<String, String> ps) {
        // Keys are sorted and written as key=value with no separator between pairs, then the salt,
        // and the UTF-8 bytes go through StringCodec. Example: {b:"2", a:"1"} gives "a=1b=2"
        // followed by the salt.
        StringBuilder sb = new StringBuilder();
        Iterable sortedKeys = CollectionsKt.sorted(ps.keySet());
        Iterator it = sortedKeys.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            sb.append(key);
            sb.append("=");
            sb.append(ps.get(key));
        }
        sb.append("SIGN_SALT_PLACEHOLDER");
        String signStr = sb.toString();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = signStr.getBytes(charset);
        return StringCodec.encode(bytes);
    }

    // Rethrows any throwable unchanged, including checked ones that are not declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any Throwable leaves here unwrapped; callers write
        // throw sneakyThrow(t) so the compiler treats that branch as ending.
        throw (T) thrown;
    }

    // Forwards the upload progress of the multipart body to the caller's callback for this file.
    private static final class ProgressForwarder extends Lambda<Unit> implements Function2<Number, Number, Unit> {

        final ProgressCallback progressCallback;
        final String filePath;

        @Override
        public Unit invoke(Number number, Number number2) {
            // Callers pass Numbers, which are narrowed to long before being forwarded.
            onProgress(number.longValue(), number2.longValue());
            return Unit.INSTANCE;
        }

        public final void onProgress(long current, long total) {
            ProgressCallback progressCallback = this.progressCallback;
            // With no callback, progress is dropped silently.
            if (progressCallback != null) {
                progressCallback.onProgress(this.filePath, current, total);
            }
        }

        ProgressForwarder(ProgressCallback progressCallback, String filePath) {
            // The arity 2 matches the Function2 this class implements.
            super(2);
            this.progressCallback = progressCallback;
            this.filePath = filePath;
        }
    }
}
