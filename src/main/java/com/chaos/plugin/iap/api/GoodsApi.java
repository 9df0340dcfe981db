package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

import org.json.JSONObject;

/** The page's goods actions. An implementation without a trial or status answers not supported. */
public interface GoodsApi extends IAPCommonApi {
    void buyGoods(int payChannel, String goodsId, IAPCallback callback);

    void godsList(JSONObject params, IAPCallback callback);

    void customActions(String action, JSONObject args, IAPCallback callback);

    default void freeTrial(JSONObject params, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("freeTrial"));
    }

    default void vipStatus(JSONObject params, IAPCallback callback) {
        callback.onResult(IAPResult.notSupport("vipStatus"));
    }
}
