/*
 * Runs a one-key login as soon as preparation is handled, taking nothing from the params bundle.
 * prepare and onActivityResult only defer to the base class. On success the returned account is
 * saved before the callback is told. The request carries a fixed "1" argument and no user input.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.content.Intent;
import android.os.Bundle;
import org.melberio.sdk.net.api.Listener2;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;

public class OneKeyLoginPage extends BaseLoginHandler {

    public OneKeyLoginPage(ContextHolder holder, int source) {
        super(holder, source);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void prepare(Bundle params, LoginCallback callback) {
        super.prepare(params, callback);
    }

    @Override
    protected void handlePrepare(final LoginCallback callback) {
        // Preparation is reported as finished before the request is sent. A callback therefore
        // receives onPrepareFinish twice: here, and again when the request succeeds or fails.
        if (callback != null) {
            callback.onPrePrepare(source);
            callback.onPrepareFinish();
        }
        new RequestSender(holder.getContext()).loginByOneKey("1", new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(source);
            }

            @Override
            public void onSuccess(Account2 response) {
                // No bind flag exists here, so the account is saved on every success.
                response.save(holder.getContext(), true);
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
