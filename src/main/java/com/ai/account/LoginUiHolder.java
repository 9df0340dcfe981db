/*
 * Holds one LoginUiListener in a static field for the whole process; AccountManager3 calls its
 * onResult(1) after a login succeeds.
 */
package com.ai.account;

import android.content.Context;
import android.widget.TextView;

public class LoginUiHolder {
    private static LoginUiHolder.LoginUiListener listener;

    public LoginUiHolder() {
    }

    public static LoginUiHolder.LoginUiListener getListener() {
        return listener;
    }

    public static void setListener(Context context, LoginUiHolder.LoginUiListener uiListener) {
        // The context is ignored, and each call replaces the earlier listener.
        listener = uiListener;
    }

    public interface LoginUiListener {
        void showView(Context context, TextView textView);

        void bindView(Context context, TextView textView);

        void onResult(int result);
    }
}
