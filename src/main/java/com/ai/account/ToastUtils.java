package com.ai.account;

import android.content.Context;

import app.util.ToastHelper;

public class ToastUtils {
    public ToastUtils() {
    }

    /**
     * Text is shown through ToastHelper, the same toast path AccountSdk uses.
     */
    public static void show(Context context, String text, int duration) {
        ToastHelper.showToast(context, text, duration);
    }
}
