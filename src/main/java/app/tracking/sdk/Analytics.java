package app.tracking.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Defines a set of APIs for Analytics.
 */
public class Analytics {

    /**
     * This keeps the first usable context for the life of the process, and nothing here ever
     * resets it.
     */
    private static Context appContext = null;

    private static ResultCallback resultCallback = null;


    /**
     * This returns null until setEventListener is called with a non-null value.
     */
    @Nullable
    public static ResultCallback getCallback() {
        return resultCallback;
    }

    /**
     * Stores the application context once; later calls are ignored.
     *
     * @param context any context; its application context is kept when available.
     */
    public static void init(Context context) {
        if (appContext != null) {
            return;
        }

        // A null argument leaves appContext unset, so a later call with a real context still takes
        // effect.
        if (context == null) {
            return;
        }

        // It falls back to the given context when it has no application context, so appContext is
        // non-null after any non-null call.
        if (context.getApplicationContext() == null) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }

    }

    /**
     * Sets the {@link ResultCallback}.
     *
     * @param resultCallback the callback to keep
     */
    public static void setEventListener(ResultCallback resultCallback) {
        // Each call replaces the previous callback, and passing null clears it.
        Analytics.resultCallback = resultCallback;
    }

    /**
     * Receives a request id together with its result bundle.
     */
    public interface ResultCallback {
        void onResult(int requestId, Bundle bundle);
    }

}
