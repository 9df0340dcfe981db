package app.net.upload.cookie;

import android.content.Context;

/** The cookie the upload client sends, kept in the app's preferences. */
public final class CookieStore {
    private static final CookieStore INSTANCE = new CookieStore();

    public static CookieStore getInstance() {
        return INSTANCE;
    }

    public String getCookie(Context context, String url) {
        return context.getSharedPreferences("upload_cookie", 0).getString("cookie" + url, null);
    }
}
