package app.data.codec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.net.upload.DataException;
import kotlin.jvm.functions.Function1;

/**
 * Posts a JSON body that the filler writes and hands the reply's "data" to the mapper. Replies
 * are {code, message, data}; any code other than 1 is thrown as a DataException (undeclared, the
 * way Kotlin callers expect).
 */
public final class RequestExecutor {
    private RequestExecutor() {}

    public static <T> T execute(String url, Function1 filler, Function1<Object, T> mapper) {
        return request(url, filler, mapper);
    }

    @SuppressWarnings("unchecked")
    public static <T> T request(String url, Function1 filler, Function1<Object, T> mapper) {
        try {
            JSONObject body = new JSONObject();
            filler.invoke(body);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int http;
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try {
                http = conn.getResponseCode();
                InputStream in = http < 400 ? conn.getInputStream() : conn.getErrorStream();
                try {
                    byte[] b = new byte[4096];
                    for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                } finally {
                    if (in != null) in.close();
                }
            } finally {
                conn.disconnect();
            }
            JSONObject reply = new JSONObject(buf.toString("UTF-8"));
            if (reply.optInt("code") != 1) {
                throw new DataException(reply.optInt("code", http), reply.optString("message"));
            }
            Object data = reply.opt("data");
            return mapper.invoke(data);
        } catch (Throwable t) {
            throw RequestExecutor.<RuntimeException>sneaky(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
