/*
 * Logs a user in either with credentials read from the prepare bundle or with an account name
 * combined with a previously obtained account object, reporting each stage through the
 * LoginCallback. prepare keeps the bundle in a field for loginByPassword, and a successful
 * password login keeps the returned account in another field that later loginAccount calls reuse.
 * Whether an account gets saved depends on the remember flag in loginAccount and on the SDK's
 * auto-login setting in loginByPassword. A failure for type 7 with code 40004 leaves the prepare
 * step open.
 */
package org.melberio.sdk.sdk.Continuation.DbUtils;

import android.content.Intent;
import android.os.Bundle;

import org.melberio.sdk.SdkFacade;
import org.garrobex.account.sdk.login.BaseLoginHandler;
import org.garrobex.account.sdk.login.ContextHolder;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.core.SessionStore.DbUtils.RequestSender;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.sdk.helper.AccountUtils;

public class VipCyclePayPresenter extends BaseLoginHandler {

    public VipCyclePayPresenter(ContextHolder contextHolder, int type) {
        super(contextHolder, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Account shared by the two login paths: set by a successful password login, otherwise loaded
     * from AccountUtils on the first loginAccount call and not reloaded while it is non-null.
     */
    private Account2 userInfo;

    public void loginAccount(final String account, final boolean remember, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }
        if (userInfo == null) {
            userInfo = AccountUtils.getAccount(contextHolder.getContext());
        }
        new RequestSender(contextHolder.getContext()).login(userInfo, account, remember, type, new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onSuccess(Account2 userInfo) {
                // The account is saved only when remember is false; login always passes false, so
                // calls made through it always save.
                if (!remember) {
                    userInfo.save(contextHolder.getContext(), true);
                }
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onError(final int code, final String message) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, message);
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

    @Override
    public void login(String account, LoginCallback callback) {
        loginAccount(account, false, callback);
    }

    private Bundle bundle;

    @Override
    public void prepare(Bundle bundle, LoginCallback callback) {
        // The bundle must be stored before delegating, since loginByPassword reads credentials
        // only from this field.
        this.bundle = bundle;
        super.prepare(bundle, callback);
    }

    @Override
    protected void loginByPassword(final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }
        if (bundle == null && callback != null) {
            callback.onPrepareFinish();
            return;
        }

        // A missing key yields null for the name or password, and that null is sent to the server
        // as is.
        String loginID = bundle.getString("user_name");
        String password = bundle.getString("password");
        new RequestSender(contextHolder.getContext()).loginByPassword(loginID, type, "1", password, new Listener2<Account2>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onSuccess(Account2 userInfo) {
                // The field is updated even when the account is not saved, so a later loginAccount
                // on this handler reuses it instead of the stored account.
                VipCyclePayPresenter.this.userInfo = userInfo;
                if (SdkFacade.getInstance().isAutoLogin()) {
                    userInfo.save(contextHolder.getContext(), true);
                }
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onError(final int code, final String message) {
                if (callback != null) {
                    // type 7 with error 40004 reports the failure without finishing the prepare step
                    if (type == 7) {
                        if (code == 40004) {
                            callback.onLoginFailed(code, message);
                            return;
                        }
                    }
                    // Every other failure closes the prepare step before reporting, the same order
                    // as on success.
                    callback.onPrepareFinish();
                    callback.onLoginFailed(code, message);
                }
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
