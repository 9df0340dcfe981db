/*
 * Runs WeChat sign-in for one activity: login stores the callback and mode, then sendAuth
 * registers a broadcast receiver and asks the WeChat SDK for an auth code. When a matching
 * broadcast carries the code, the receiver sends it to a client-side LoginHandler or to a
 * server-side LoginRequest, depending on type. The receiver, api and registered flag stay in place
 * between calls until release unregisters the receiver.
 */
package org.melberio.sdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;


import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.login.LoginHandler;
import org.garrobex.account.sdk.exception.ErrorCodeException;
import org.garrobex.account.sdk.model.LoginRequest;
import org.garrobex.account.sdk.model.UserInfo;
import org.melberio.sdk.net.api.Listener2;

public class WeChatLogin {

    /**
     * Lets sendAuth register the receiver only once and lets release unregister it only when it is
     * registered.
     */
    private boolean registered;
    private IWXAPI api;
    private Activity activity;
    private LoginHandler handler;
    private LoginCallback callback;
    /**
     * Picks how a received code is handled: 1024 goes to loginByHandler and 1025 goes to
     * requestLogin; login sets 1024.
     */
    private int type;
    private Listener2<UserInfo> listener;
    private long lastRequestTime = 0L;

    /**
     * Responds only to the auth-code action; a missing or empty code reports -100 to whichever of
     * callback and listener is set.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals("org.njord.account.action.SEND_AUTH_CODE")) {
                /* do nothing */
            } else {
                String code = intent.getStringExtra("code");
                if (!TextUtils.isEmpty(code)) {
                    /** 1024：客户端验证，1025：服务器端验证 */
                    if (type == 1024) {
                        loginByHandler(code);
                    } else if (type == 1025) {
                        requestLogin(code);
                    }
                } else {
                    if (callback != null) {
                        callback.onLoginFailed(-100, "wechat get code error!");
                    }
                    if (listener != null) {
                        listener.onFailure(-100, "wechat get code error!");
                    }
                }
            }
        }
    };

    public WeChatLogin(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求微信登录 服务器端进行验证
     *
     * @param code 微信登录时返回的码
     */
    private void requestLogin(String code) {
        // Apart from listener, which gets the result, only type 9 and the code are non-null.
        new LoginRequest(activity).login(
                9,
                null,
                code,
                null, null,
                null,
                null,
                listener);
    }

    /**
     * 第三方登录by Handler客户端验证
     */
    private void loginByHandler(String code) {
        try {
            // Uses type 9, the same one the server-side request sends; an ErrorCodeException is
            // passed to callback as a failure.
            handler = LoginHandler.Factory.create(activity, 9);
            Bundle data = new Bundle();
            data.putString("code", code);
            handler.login(data, callback);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            callback.onLoginFailed(e.getErrorCode(), e.getMessage());
        }
    }

    /**
     * 调用微信登陆
     */
    private void sendAuth() {
        // Registering once per instance keeps repeated login calls from adding duplicate
        // receivers; RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (!registered) {
            IntentFilter filter = new IntentFilter("org.njord.account.action.SEND_AUTH_CODE");
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
        if (api == null) {
            // The API is created on first use with the appId current at that moment, so a later
            // setAppId does not change an existing instance.
            api = WXAPIFactory.createWXAPI(activity, WeChatConfig.appId, false);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * 开始登陆
     *
     * @param listener {@link LoginCallback}
     */
    public void login(LoginCallback listener) {
        // callback and type must be set before sendAuth, because the receiver reads them when the
        // code arrives.
        this.callback = listener;
        type = 1024;
        sendAuth();
    }

    public void release() {
        // Calling it again does nothing; unregister errors are ignored, and clearing the flag lets
        // a later login register again.
        if (registered) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            registered = false;
        }
    }
}
