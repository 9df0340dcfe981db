/*
 * Turns a "code" string from the prepare extras into a login request, saves the returned account
 * and reports each stage to the optional LoginCallback. Activity results go to the base handler,
 * then to a second handler when one is set.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.content.Intent;
import android.os.Bundle;
import org.garrobex.account.sdk.model.Account2;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.melberio.sdk.net.api.Listener2;

public class Deserializer extends BaseLoginHandler {

    /**
     * Null unless set from outside; activity results are forwarded to it only when non-null.
     */
    AppCore activityResultHandler;

    public Deserializer(ContextHolder contextHolder, int type) {
        super(contextHolder, type);
    }

    @Override
    protected void onCallbackReady(LoginCallback callback) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void prepare(Bundle extras, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(this.type);
        }
        // With no extras, no request is sent and prepare ends at once; the request path never
        // calls onPrepareFinish.
        if (extras == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }
        // Bundle.getString gives null when the key is absent, and that null is passed to login as
        // is.
        String code = extras.getString("code");
        new RequestSender(contextHolder.getContext()).login(code, "1", new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(Deserializer.this.type);
                }
            }

            @Override
            public void onSuccess(Account2 response) {
                // The account is saved before the callback hears of success.
                response.save(Deserializer.this.contextHolder.getContext(), true);
                if (callback != null) {
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorDescription) {
                if (callback != null) {
                    // The server's error code and description are dropped; the callback always
                    // gets -1 and a fixed message.
                    callback.onLoginFailed(-1, "登录失败");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
