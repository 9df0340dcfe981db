/*
 * Starts the account SDK for the given context, passing it a new AnalyticsSinkImpl instance.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;

import com.ai.account.AccountSdk;
import com.ai.aigc_avatars.ext.AnalyticsSinkImpl;

public final class Callback2 {
    public static final Callback2 INSTANCE = new Callback2();

    private Callback2() {}

    public final void start(Context context) {
        AccountSdk.INSTANCE.init(context, new AnalyticsSinkImpl());
    }
}
