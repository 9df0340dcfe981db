package com.ai.vip.util;

import java.util.Map;

import app.pay.sdk.AppInfo;
import app.pay.sdk.util.JsonSerializer;

/** Signs VIP service requests with the app's sign key. */
public final class NetworkUtils {
    public static final NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {}

    public String sign(Map<String, String> fields) {
        return JsonSerializer.sign(fields, AppInfo.INSTANCE.getConfig().getSignKey());
    }
}
