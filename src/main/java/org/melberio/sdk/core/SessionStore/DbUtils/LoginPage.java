/*
 * Logs a user in through three request routes and reports progress to an optional LoginCallback.
 * The first route is an auth-code login for the cached account. During preparation the handler
 * instead picks a user-name login or a token login from the params bundle. prepare stores the
 * bundle before deferring to the base class, and handlePrepare reads that stored bundle. So the
 * bundle used is always the one from the most recent prepare call. Each request reports in the
 * same order: onPrePrepare, then onPreLogin when the request starts, then onPrepareFinish followed
 * by onLoginSuccess or onLoginFailed.
 */
package org.melberio.sdk.core.SessionStore.DbUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;

public class LoginPage extends BaseLoginHandler {

    /**
     * The account sent with an auth-code login. A successful user-name login sets it; otherwise it
     * is loaded on the first startLogin and kept for later calls.
     */
    private Account2 account;
    /**
     * The bundle from the latest prepare call, read later by handlePrepare. When it is null,
     * preparation finishes without sending any request.
     */
    private Bundle params;

    public LoginPage(ContextHolder holder, int source) {
        super(holder, source);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an auth-code login for the cached account. When bind is true, the returned account
     * reaches the callback unsaved; otherwise it is saved before the callback hears of success.
     */
    public void startLogin(final String authCode, final boolean bind, final LoginCallback callback) {
        if (callback != null) callback.onPrePrepare(source);
        // Loading only when null means an account cached by a user-name login is used in place of
        // the one AccountUtils would return.
        if(account == null) account = AccountUtils.getAccount(holder.getContext());
        new RequestSender(holder.getContext()).loginByAccount(account, authCode, bind, source, new Listener2<Account2>() {

            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(source);
            }

            @Override
            public void onSuccess(Account2 response) {
                // A bind request leaves the response unsaved; only a plain login persists it.
                if(!bind)response.save(holder.getContext(), true);
                if (callback != null) {
                    // onPrepareFinish comes before the result in both branches, so a caller's
                    // preparing state ends before it sees the outcome.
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

    @Override
    public void login(String authCode, LoginCallback callback) {
        // The plain login path never binds.
        startLogin(authCode, false, callback);
    }

    @Override
    public void prepare(Bundle params, LoginCallback callback) {
        // Stored before the base call, so handlePrepare sees this bundle if it runs from within
        // super.prepare.
        this.params = params;
        super.prepare(params, callback);
    }

    @Override
    protected void handlePrepare(final LoginCallback callback) {
        if (callback != null) callback.onPrePrepare(source);
        if (params == null) {
            if (callback != null) callback.onPrepareFinish();
            return;
        }
        // A user name takes precedence over a token.
        String userName = params.getString("user_name");
        // The nation code is passed on as read and may be null when the key is absent.
        String nationCode = params.getString("nation_code");
        if (!TextUtils.isEmpty(userName)) {
            loginWithUserName(userName, nationCode, callback);
            return;
        }
        String token = params.getString("token");
        // getBoolean yields false when the key is absent, so a token login saves the account
        // unless bind is set explicitly.
        boolean bind = params.getBoolean("bind");
        // With neither a user name nor a token, preparation finishes at once, as it does without
        // params.
        if (!TextUtils.isEmpty(token)) {
            loginWithToken(token, bind, callback);
        } else if (callback != null) {
            callback.onPrepareFinish();
        }
    }

    /**
     * Logs in by user name with a fixed "1" argument. Unlike the token path it never saves the
     * response; it only caches it in account for later startLogin calls.
     */
    private void loginWithUserName(final String userName, String nationCode, final LoginCallback callback) {
        new RequestSender(holder.getContext()).loginByUserName(userName, source, "1", nationCode, new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(source);
            }

            @Override
            public void onSuccess(Account2 response) {
                account = response;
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

    /**
     * Logs in with a token. Like startLogin, it saves the account only when bind is false.
     */
    private void loginWithToken(final String token, final boolean bind, final LoginCallback callback) {
        new RequestSender(holder.getContext()).loginByToken(token, bind, source, "1", new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) callback.onPreLogin(source);
            }

            @Override
            public void onSuccess(Account2 response) {
                if(!bind)response.save(holder.getContext(), true);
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
