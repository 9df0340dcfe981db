/*
 * Keeps a synchronized weak map from OkHttp calls to string tags, so an entry goes away once its
 * call is unreachable; this class only exposes lookup.
 */
package org.ixtero.call.tag;

import androidx.annotation.AnyThread;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;

public class TagCache {

    private static Map<Call,String> cache;

    static {
        cache = Collections.synchronizedMap(new WeakHashMap<Call,String>());
    }

    @AnyThread
    public static String getTag(Call call) {
        return cache.get(call);
    }
}
