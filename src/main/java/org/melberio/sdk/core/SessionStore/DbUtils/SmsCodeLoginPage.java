/*
 * Logs in with an SMS code read from the params bundle, doing the whole request inside prepare.
 * The base prepare is not called and handlePrepare is left empty.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.os.Bundle;
import org.melberio.sdk.net.api.Listener2;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;

public class SmsCodeLoginPage extends BaseLoginHandler {

    public SmsCodeLoginPage(ContextHolder holder, int source) {
        super(holder, source);
    }


    @Override
    public void prepare(Bundle params, LoginCallback callback) {
        // onPrePrepare is reported even when params is null.
        if (callback != null) callback.onPrePrepare(source);
        if (params == null) {
            if (callback != null) callback.onPrepareFinish();
            return;
        }
        // A missing "code" key gives null, which is still sent.
        String code = params.getString("code");
        new RequestSender(holder.getContext()).loginByCode(code, "1", new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(source);
            }

            @Override
            public void onSuccess(Account2 response) {
                // Success never reports onPrepareFinish; only a null params bundle ends
                // preparation.
                response.save(holder.getContext(), true);
                if (callback != null)
                    callback.onLoginSuccess(response);
            }

            @Override
            public void onError(int code, String msg) {
                // The server's error code is replaced by -101, while its message is passed
                // through.
                if (callback != null)
                    callback.onLoginFailed(-101, msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void handlePrepare(LoginCallback callback) {

    }
}
