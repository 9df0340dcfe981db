package app.pay.sdk;

import android.app.Activity;

import com.chaos.plugin.iap.api.IAPCommonApi;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import u930u930u94du93eu930u94d.u923u91au916u91au930.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u930u930u94du93eu930u94d.u923u91au916u91au930.u91au93fu916u923u916u923u94du924.u92eu94du923u91au930u947u94d_2;
import u930u930u94du93eu930u94d.u930u947u93f_2;

public final class IapHandlers {
    public static final IapHandlers INSTANCE = new IapHandlers();
    /**
     * Stays null until the first register call, so getHandlers can return null.
     */
    private static ConcurrentHashMap<String, u92eu94du923u91au930u947u94d_2<Activity, JSONObject, IAPCommonApi.IAPCallback, u923u947u91au930u930u947<u930u947u93f_2>, u930u947u93f_2>> handlers;

    private IapHandlers() {}

    public final ConcurrentHashMap<String, u92eu94du923u91au930u947u94d_2<Activity, JSONObject, IAPCommonApi.IAPCallback, u923u947u91au930u930u947<u930u947u93f_2>, u930u947u93f_2>> getHandlers() {
        return handlers;
    }

    public final void register(String key,
            u92eu94du923u91au930u947u94d_2<? super Activity, ? super JSONObject, ? super IAPCommonApi.IAPCallback, ? super u923u947u91au930u930u947<u930u947u93f_2>, u930u947u93f_2> value) {
        if (handlers == null) {
            handlers = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap concurrentHashMap = handlers;
        Object old;
        if (concurrentHashMap != null) {
             // put replaces any handler already stored under the same key, and the earlier one is
             // no longer reachable from the map.
             old = concurrentHashMap.put(key, value);
        }
    }
}
