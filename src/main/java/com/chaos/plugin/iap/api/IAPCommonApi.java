package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

/** What every IAP API answers before IAPPlugin calls it. */
public interface IAPCommonApi {
    boolean isInstalled();

    boolean isSupport();

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
