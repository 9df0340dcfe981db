package app.data.sdk.trace;

import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Logs the bodies of API requests.
 */
public final class RequestTracker {

    public static void logRequest(byte[] body) {
        Log.d("RequestTracker", new String(body, StandardCharsets.UTF_8));
    }
}
