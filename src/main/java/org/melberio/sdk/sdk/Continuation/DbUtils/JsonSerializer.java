/*
 * Verifies a code from the prepare bundle with RequestSender.verifyCode using the fixed value 12,
 * stores the resulting account and drives the LoginCallback through onPrePrepare, onPreLogin, and
 * then onPrepareFinish with onLoginSuccess or onLoginFailed. It follows the same sequence as
 * DatabaseHelper, apart from that value and from reporting every failure as -101 rather than the
 * server's code. Password login is a no-op.
 */
package org.melberio.sdk.sdk.Continuation.DbUtils;

import android.os.Bundle;

import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.core.SessionStore.DbUtils.RequestSender;
import org.melberio.sdk.net.api.Listener2;

public class JsonSerializer extends BaseLoginHandler {

    public JsonSerializer(ContextHolder contextHolder, int type) {
        super(contextHolder, type);
    }

    @Override
    public void prepare(Bundle bundle, LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }
        // With no bundle, the prepare step finishes at once and no verification request is sent.
        if (bundle == null && callback != null) {
            callback.onPrepareFinish();
            return;
        }
        String accessToken = bundle.getString("code");
        new RequestSender(contextHolder.getContext()).verifyCode(accessToken, 12,
                new Listener2<Account2>() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onPreLogin(type);
                        }
                    }

                    @Override
                    public void onSuccess(Account2 userInfo) {
                        // The account is persisted first, so it is already stored by the time
                        // onLoginSuccess runs.
                        userInfo.save(contextHolder.getContext(), true);
                        if (callback != null) {
                            callback.onPrepareFinish();
                            callback.onLoginSuccess(userInfo);
                        }

                    }

                    @Override
                    public void onError(final int code, final String message) {
                        if (callback != null) {
                            callback.onPrepareFinish();
                            // Only the message survives from the server; the code is replaced by
                            // -101 whatever verifyCode returned.
                            callback.onLoginFailed(-101, message);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    protected void loginByPassword(LoginCallback callback) {

    }

}
