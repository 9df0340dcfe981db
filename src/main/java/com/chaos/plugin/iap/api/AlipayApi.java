package com.chaos.plugin.iap.api;

public interface AlipayApi extends IAPCommonApi {
    void pay(String payId, IAPCallback callback);
}
