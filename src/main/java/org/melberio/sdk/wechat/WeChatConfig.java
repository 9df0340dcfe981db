/*
 * Keeps the WeChat app id in a static field that other classes read, and setAppId also registers
 * the id with the WeChat SDK through a newly created IWXAPI.
 */
package org.melberio.sdk.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatConfig {
    /** 微信应用id */
    public static String appId = "YOUR_WECHAT_APP_ID";

    public static void setAppId(Context context, String appId) {
        WeChatConfig.appId = appId;
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp(appId);
    }
}
