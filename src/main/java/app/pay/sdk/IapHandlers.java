/*
 * Registry of in-app-purchase handlers keyed by string; each handler takes an activity, a JSON
 * payload, an IAP callback and a completion function.
 */
package app.pay.sdk;

import android.app.Activity;

import com.chaos.plugin.iap.api.IAPCommonApi;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class IapHandlers {
    public static final IapHandlers INSTANCE = new IapHandlers();
    /**
     * Stays null until the first register call, so getHandlers returns null before then.
     */
    private static ConcurrentHashMap<String, Function4<Activity, JSONObject, IAPCommonApi.IAPCallback, Function0<Unit>, Unit>> handlers;

    private IapHandlers() {}

    public final ConcurrentHashMap<String, Function4<Activity, JSONObject, IAPCommonApi.IAPCallback, Function0<Unit>, Unit>> getHandlers() {
        return handlers;
    }

    public final void register(String key,
            Function4<? super Activity, ? super JSONObject, ? super IAPCommonApi.IAPCallback, ? super Function0<Unit>, Unit> value) {
        if (handlers == null) {
            handlers = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap concurrentHashMap = handlers;
        Object old;
        if (concurrentHashMap != null) {
             // A second register with the same key replaces the earlier handler.
             old = concurrentHashMap.put(key, value);
        }
    }
}
