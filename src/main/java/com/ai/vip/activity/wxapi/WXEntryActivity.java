/*
 * Receives results from the WeChat SDK: onCreate and onNewIntent both hand the current intent to
 * an IWXAPI built with the app id from PayStore, and the SDK then calls back onResp. onResp routes
 * pay results to the PayInfo held by WxPayHelper and then closes the activity. api is set only in
 * onCreate, so onNewIntent relies on that having run first.
 */
package com.ai.vip.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.sdk.wx.PayInfo;
import app.pay.sdk.wx.PayStore;
import app.pay.sdk.wx.WxPayHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, PayStore.INSTANCE.getAppId(), false);
        IWXAPI wxapi = this.api;
        if (wxapi != null) {
            try {
                wxapi.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent comes first so that later getIntent calls see the newest intent;
            // exceptions from this block are caught and not logged.
            setIntent(intent);
            IWXAPI wxapi = this.api;
            if (wxapi != null) {
                wxapi.handleIntent(intent, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5 == ConstantsAPI.COMMAND_PAY_BY_WX
        boolean status = resp != null && ((resp.getType() == 5));
        // Responses that are null or are not pay results skip the listener but still reach finish
        // below.
        if (status) {
            
            switch (resp.errCode) {
                // Cancel and failure both reach onError, so the listener can tell them apart only
                // by the code string, "-2" for a cancel.
                case -2:
                    // 取消
                    PayInfo cancel = WxPayHelper.INSTANCE.getPayInfo();
                    if (cancel != null) {
                        cancel.onError(String.valueOf(resp.errCode));
                    }
                    break;
                case 0:
                    // 成功
                    PayInfo success = WxPayHelper.INSTANCE.getPayInfo();
                    if (success != null) {
                        success.onSuccess();
                    }
                    break;

                default:
                    // 失败
                    PayInfo listener = WxPayHelper.INSTANCE.getPayInfo();
                    if (listener != null) {
                        listener.onError(String.valueOf(resp.errCode));
                    }
                    break;
            }

        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // no-op
    }
}
