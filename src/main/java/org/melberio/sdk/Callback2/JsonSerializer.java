package org.melberio.sdk.Callback2;

import android.content.Context;

import org.melberio.sdk.net.api.Call2;

public class JsonSerializer {

    /**
     * Each call returns a new OkHttpRequest built from the given context.
     */
    public static <T> Call2 create(Context context) {
        return new OkHttpRequest(context);
    }
}
