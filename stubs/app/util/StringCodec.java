// Stand-in for the app's request-parameter codec (app.util.StringCodec), which the project does not
// hold: encode gives the URL-safe Base64 text of the bytes, report keeps nothing.
package app.util;

import android.util.Base64;

public final class StringCodec {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static void report(byte[] bytes) {
    }
}
