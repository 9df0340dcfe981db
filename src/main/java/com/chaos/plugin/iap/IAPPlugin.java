/*
 * Exposes in-app purchase actions to a plugin bridge. exec matches the method name against the
 * ApiAction constants and forwards the params to the GoodsApi, WechatApi or AlipayApi held in the
 * IAPPluginConfig singleton. Those implementations must be installed beforehand through
 * registerApi. If one is missing, not installed or unsupported, checkApiUnavailable sends the
 * error at once. Otherwise each action returns null immediately, and its result arrives later
 * through an IAPCallback, which callback turns into an OK or ERROR PluginResult on the caller's
 * CallbackContext.
 */
package com.chaos.plugin.iap;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.api.WechatApi;
import com.chaos.plugin.iap.config.IAPPluginConfig;
import com.chaos.plugin.iap.model.IAPResult;
import com.chaos.plugin.iap.model.IAPResultStatus;

import org.json.JSONObject;

import app.bridge.plugin.PluginResult;
import app.bridge.plugin.CallbackContext;
import app.bridge.plugin.Plugin;
import app.bridge.plugin.engine.Engine;

/**
 * Keep stops code shrinkers from removing or renaming this class.
 */
@Keep
public class IAPPlugin extends Plugin {

    private static final String TAG = "IAPChaosPlugin";

    public IAPPlugin(Context context, Engine engine) {
        super(context, engine);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    /**
     * exec compares each constant's toString() with the incoming method string, so renaming a
     * constant changes the action name that callers must send. For example, callers must send
     * "godsList" exactly as it is spelled here.
     */
    private enum ApiAction {
        buyGoods,
        godsList,
        payWithWechat,
        payWithAlipay,
        freeTrial,
        vipStatus,
        customMethod;
    }

    private String buyGoods(JSONObject params, final CallbackContext callbackContext) {
        String goods_id = params.optString("goods_id");
        // optInt gives 0 when pay_channel is absent or not a number, and optString gives "" for a
        // missing goods_id. Neither value is validated before it is forwarded.
        int pay_channel = params.optInt("pay_channel");
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        // Like every action below, this returns null. Any error or result is delivered only
        // through callbackContext.
        if (checkApiUnavailable(goodsApi, callbackContext)) return null;

        // The call returns without waiting; the result is sent whenever the implementation invokes
        // onResult.
        goodsApi.buyGoods(pay_channel, goods_id, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String godsList(JSONObject params, final CallbackContext callbackContext) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, callbackContext)) return null;

        goodsApi.godsList(params, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String payWithWechat(JSONObject params, final CallbackContext callbackContext) {
        WechatApi wechatApi = IAPPluginConfig.getInstance().getWechatApi();
        if (checkApiUnavailable(wechatApi, callbackContext)) return null;

        wechatApi.pay(params, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String payWithAlipay(JSONObject params, final CallbackContext callbackContext) {
        AlipayApi alipayApi = IAPPluginConfig.getInstance().getAlipayApi();
        if (checkApiUnavailable(alipayApi, callbackContext)) return null;

        // Read only after the availability check passes; a missing pay_id is forwarded as "".
        String pay_id = params.optString("pay_id");
        alipayApi.pay(pay_id, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String freeTrial(JSONObject params, final CallbackContext callbackContext) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, callbackContext)) return null;

        goodsApi.freeTrial(params, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String vipStatus(JSONObject params, final CallbackContext callbackContext) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, callbackContext)) return null;

        goodsApi.vipStatus(params, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    private String customMethod(JSONObject params, final CallbackContext callbackContext) {
        GoodsApi goodsApi = IAPPluginConfig.getInstance().getGoodsApi();
        if (checkApiUnavailable(goodsApi, callbackContext)) return null;

        // args is null when absent or not a JSON object, and action is "" when missing; both are
        // passed through as they are.
        JSONObject args = params.optJSONObject("args");
        goodsApi.customActions(params.optString("action"), args, new IAPCommonApi.IAPCallback() {
            @Override
            public void onResult(IAPResult result) {
                callback(result, callbackContext);
            }
        });
        return null;
    }

    /**
     * @param callback api to check
     * @return true if the api is missing, not installed or not supported; the error is already sent
     */
    private boolean checkApiUnavailable(IAPCommonApi callback, CallbackContext callbackContext) {
        // The order of checks matters: null comes first, so isInstalled is never called on a
        // missing api. Installation is tested before support, so an app that is neither installed
        // nor supported reports notInstall.
        if (callback == null) {
            Log.e(TAG, "IAPPlugin is not registered!");
            callback(IAPResult.notSupport("IAPPlugin is not registered!"), callbackContext);
            return true;
        }

        if (!callback.isInstalled()) {
            Log.v(TAG, "IAP not support! App not install! ");
            callback(IAPResult.notInstall("App not install!"), callbackContext);
            return true;
        }

        if (!callback.isSupport()) {
            Log.v(TAG, "IAP not support!");
            callback(IAPResult.notSupport("IAP not support! response by implement code"), callbackContext);
            return true;
        }
        return false;
    }

    @Override
    public String exec(String method, JSONObject params, final CallbackContext callbackContext) {

        if (ApiAction.buyGoods.toString().equals(method)) {
            return buyGoods(params, callbackContext);
        } else if (ApiAction.godsList.toString().equals(method)) {
            return godsList(params, callbackContext);
        } else if (ApiAction.payWithWechat.toString().equals(method)) {
            return payWithWechat(params, callbackContext);
        } else if (ApiAction.payWithAlipay.toString().equals(method)) {
            return payWithAlipay(params, callbackContext);
        } else if (ApiAction.freeTrial.toString().equals(method)) {
            return freeTrial(params, callbackContext);
        } else if (ApiAction.vipStatus.toString().equals(method)) {
            return vipStatus(params, callbackContext);
        } else if (ApiAction.customMethod.toString().equals(method)) {
            return customMethod(params, callbackContext);
        }
        return IAPResult.fail("no such action").toJsonString();
    }

    /**
     * register Api
     *
     * @param api api to register by its type
     */
    public static void registerApi(IAPCommonApi api) {
        // An object that implements more than one of these interfaces is stored only under the
        // first match, checked in the order Alipay, Wechat, Goods.
        if (api instanceof AlipayApi) {
            IAPPluginConfig.getInstance().setAlipayApi((AlipayApi) api);
        } else if (api instanceof WechatApi) {
            IAPPluginConfig.getInstance().setWechatApi((WechatApi) api);
        } else if (api instanceof GoodsApi) {
            IAPPluginConfig.getInstance().setGoodsApi((GoodsApi) api);
        } else {
            Log.e(TAG, "registerApi: unknown api");
        }
    }

    /**
     * All three setters are called even with null arguments, so passing null clears an earlier
     * registration. Actions that use that api then report notSupport.
     */
    public static void registerApi(AlipayApi alipayApi, WechatApi wechatApi, GoodsApi goodsApi) {
        IAPPluginConfig.getInstance().setAlipayApi(alipayApi);
        IAPPluginConfig.getInstance().setWechatApi(wechatApi);
        IAPPluginConfig.getInstance().setGoodsApi(goodsApi);
    }

    /**
     * Only SUCCESS maps to Status.OK. Every other status, including notInstall and notSupport, is
     * sent as ERROR with the same JSON body, which is also returned.
     */
    public String callback(IAPResult result, CallbackContext callbackContext) {
        String resultString = result.toJsonString();

        if (result.getStatus() == IAPResultStatus.SUCCESS) {
            callbackContext.sendResult(new PluginResult(PluginResult.Status.OK, resultString));
        } else {
            callbackContext.sendResult(new PluginResult(PluginResult.Status.ERROR, resultString));
        }
        return resultString;
    }
}
