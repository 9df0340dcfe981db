package com.ai.account;

import android.content.Context;

import base.lib.core.net.HttpClientHolder;

public class ToastUtils {
    public ToastUtils() {
    }

    /**
     * Text is shown through HttpClientHolder, the same toast path AccountSdk uses.
     */
    public static void show(Context context, String text, int duration) {
        HttpClientHolder.showToast(context, text);
    }
}
