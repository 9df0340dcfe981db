/*
 * Shows toasts with a special path on API 25. There, a single shared Toast is reused and shown on
 * the main thread, either through a live Activity or through a Handler on the context's main
 * looper. Before each show, ToastRunnable calls hookToast, which uses reflection to wrap the
 * handler inside the toast's internal TN object in a PacketWriter. PacketWriter catches exceptions
 * raised while the toast's messages are handled. The reflected fields are looked up once and
 * cached in static state. On other API levels, Toast.makeText is shown directly.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class StreamUtils {
    private static Toast cachedToast = null;
    /**
     * Set once both reflected fields are found; until then, each hook call retries the lookup.
     */
    private static boolean reflectionReady;

    private static Field tnField;
    private static Field handlerField;

    /**
     * API 25 上在主线程显示复用的 Toast，其余版本直接显示
     */
    public static void makeToast(final Context context, final CharSequence text, final int duration) {
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastRunnable r = new ToastRunnable(context, text, duration);
            boolean condition = context instanceof Activity;
            if (condition) {
                Activity activity = (Activity) context;
                // Toasts requested from a finishing or destroyed Activity are dropped rather than
                // posted.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(r);
                }
            } else {
                // Non-Activity contexts post to the main looper, so the toast is shown on the UI
                // thread whatever thread called this.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(r);
            }
        } else {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * Replacement for the TN handler. dispatchMessage discards any Exception thrown while a
     * message is handled. handleMessage forwards to the original handler and logs its exceptions.
     * If there is no original handler, messages do nothing.
     */
    private static class PacketWriter extends Handler {
        private final Handler delegate;

        public PacketWriter(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (delegate != null)
                    delegate.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private static class ToastRunnable implements Runnable {
        private final Context context;
        private final CharSequence text;
        private final int duration;
        private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        private int xOffset = 0;
        private int yOffset = 0;

        public ToastRunnable(Context context, CharSequence text, int duration) {
            // The default placement is bottom-centre, lifted 64dp. At density 2.625 this is 64 ×
            // 2.625 = 168, plus 0.5, truncated to 168 px.
            this(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dpToPx(context, 64));
        }

        public ToastRunnable(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {
            try {
                // One toast is shared across calls: a later call replaces the text and duration of
                // the current toast instead of stacking a new one. The application context of the
                // first call is kept for the process lifetime.
                if (cachedToast == null) {
                    cachedToast = Toast.makeText(context.getApplicationContext(), text, duration);
                } else {
                    cachedToast.setText(text);
                    cachedToast.setDuration(duration);
                }
                // The hook runs on every show and wraps whatever handler TN holds at that moment.
                hookToast(cachedToast);
                cachedToast.setGravity(gravity, xOffset, yOffset); //设置位置
                cachedToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    // 通过反射替换 Toast 内部 TN 的 Handler，吞掉其处理消息时的异常
    private static void hookToast(Toast toast) {
        // Only API 24 and 25 are patched; on other releases the toast is left untouched.
        if (!isLegacyToastSdk()) return;
        try {
            if (!reflectionReady) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                reflectionReady = true;
            }
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // The original handler becomes the delegate, so messages still reach it. Any
            // reflection failure leaves the toast as it was.
            handlerField.set(tn, new PacketWriter(preHandler));
        } catch (Exception ignored) {
        }
    }

    private static boolean isLegacyToastSdk() {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N;
    }

}
