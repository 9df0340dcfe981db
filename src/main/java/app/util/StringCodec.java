package app.util;

import android.util.Base64;

import app.data.sdk.trace.RequestTracker;

/**
 * The request-parameter codec: encode gives the URL-safe Base64 text of the bytes; report logs a
 * request body before it is sent.
 */
public final class StringCodec {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static void report(byte[] bytes) {
        RequestTracker.logRequest(bytes);
    }
}
