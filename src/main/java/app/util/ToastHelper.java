/*
 * Entry points for toasts built on StreamUtils.makeToast. postToast schedules a short toast on the
 * UI thread through the bolts Task executor. showToast calls makeToast on the caller's thread and
 * ignores any exception.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import bolts.Task;

public class ToastHelper {

    public static void showToast(Context c, String s, int time) {
        try {
            // Above API 29, the application context replaces the one passed in.
            if(Build.VERSION.SDK_INT > 29) c = appContext(c);
            StreamUtils.makeToast(c, s, time);
        } catch (Exception ex) { }
    }

    public static void postToast(Context c, String s) {
        if(c == null) return;
        Context ctx = appContext(c);
        // Null or empty text shows nothing.
        if(!TextUtils.isEmpty(s)) {
            Task.call(() -> {
                // Duration 0 is Toast.LENGTH_SHORT.
                showToast(ctx, s, 0);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private static Context appContext(Context context) {
        Context ctx = context.getApplicationContext();
        return ctx == null ? context : ctx;
    }
}
