/*
 * Starts a WeChat payment. pay stores the app id and partner key in PayStore, keeps the PayInfo in
 * a static field for later retrieval, registers the app, and sends a signed PayReq only if WeChat
 * is installed. buildRequest signs six fields sorted by key and also records the prepay id in
 * PayStore.
 */
package app.pay.sdk.wx;

import android.content.Context;

import com.ai.vip.bean.WechatPayRes;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import app.pay.sdk.util.AppCore;

public final class WxPayHelper {
    public static final WxPayHelper INSTANCE = new WxPayHelper();

    /**
     * Overwritten on every pay call, so only the latest payment's listener can be retrieved.
     */
    private static PayInfo payInfo;

    private WxPayHelper() {
    }

    private final PayReq buildRequest(WechatPayRes res) {
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = AppCore.nonce();
        String prepayId = res.getPrepayId();
        // TreeMap keeps the keys sorted so AppCore.sign sees a fixed field order. The keys and
        // values must match the request fields set below.
        TreeMap<String, String> signMap = new TreeMap<String, String>();
        signMap.put("appid", res.getWechatId());
        signMap.put("prepayid",prepayId);
        signMap.put("partnerid", res.getPartnerId());
        signMap.put("package", "Sign=WXPay");
        signMap.put("timestamp", timestamp);
        signMap.put("noncestr", nonceStr);
        PayStore.INSTANCE.savePrepayId(prepayId);

        PayReq request = new PayReq();
        request.appId = res.getWechatId();
        request.nonceStr = nonceStr;
        request.packageValue = "Sign=WXPay"; // 固定值，勿改
        request.partnerId = res.getPartnerId();
        request.prepayId = prepayId;
        request.sign = AppCore.sign(signMap);
        request.timeStamp = timestamp;

        return request;
    }

    public final void pay(Context context, WechatPayRes res, PayCallback callback, PayInfo info) {
        // Set before sendReq so the listener is already stored when the result comes back.
        payInfo = info;

        PayStore.INSTANCE.saveAppId(res.getWechatId());
        PayStore.INSTANCE.setPartnerKey(res.getWechatSecret());
        IWXAPI api = WXAPIFactory.createWXAPI(context, res.getWechatId(), false);
        api.registerApp(res.getWechatId());

        try {
            // Both a missing app and any exception from building or sending the request reach the
            // callback. A null callback means neither is reported.
            if (api.isWXAppInstalled()) {
                api.sendReq(buildRequest(res));
            } else {
                if (callback != null) {
                    callback.onNotInstalled();
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public final PayInfo getPayInfo() {
        return payInfo;
    }
}
