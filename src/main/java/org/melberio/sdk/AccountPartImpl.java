/*
 * Adapts the login SDK to the account-parts API: each method uses the held Context and delegates
 * to AccountUtils, CookieUtil, LocaleUtil or SdkFacade. SDK results are wrapped in local types:
 * CallbackAdapter forwards login callbacks one-to-one, and AccountImpl exposes an Account2 as an
 * Account, tolerating a null account. A LoginException from cookie building is rethrown as
 * AuthFailure.
 */
package org.melberio.sdk;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import org.n.account.parts.api.Account;
import org.n.account.parts.api.AccountPartApi;
import org.n.account.parts.api.AuthFailure;
import org.n.account.parts.api.RegisterCallback;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.exception.LoginException;
import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.util.LocaleUtil;

class AccountPartImpl implements AccountPartApi {

    private final Context context;

    AccountPartImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkLocaleAndUpdate(Resources resources) {
        return LocaleUtil.setLocale(resources, SdkFacade.getLocale());
    }

    @Override
    public String composeCookieWithSession(String deviceID) throws AuthFailure {
        // The account is read outside the try, so only a LoginException from building the cookie
        // is converted to AuthFailure.
        Account2 account = AccountUtils.getAccount(context);
        try {
            return CookieUtil.buildAccountCookie(context, account, deviceID);
        } catch (LoginException e) {
            throw new AuthFailure(e);
        }
    }

    @Override
    public void registerGuest(@NonNull RegisterCallback callback) {
        // Guest registration runs the SDK login flow, with the adapter relaying each login stage
        // to the caller's RegisterCallback.
        AccountUtils.login(context, new CallbackAdapter(callback));
    }

    @Override
    public String getAppId() {
        return SdkFacade.getLoginConfig().getAppId();
    }

    @Override
    public boolean windowIsTranslucent() {
        return SdkFacade.isTranslucent();
    }

    @Override
    public boolean isLogined() {
        return AccountUtils.isLoggedIn(context);
    }

    @Override
    public Account getCurrentAccount() {
        Account2 account = AccountUtils.getAccount(context);
        // If getAccount returns null, a wrapper is still returned, and its getters then yield null
        // instead of throwing.
        return new AccountImpl(account);
    }

    private static class CallbackAdapter implements LoginCallback {

        private final RegisterCallback callback;

        public CallbackAdapter(RegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPreLogin(int status) {
            callback.onPreLogin(status);
        }

        @Override
        public void onPrePrepare(int status) {
            callback.onPrePrepare(status);
        }

        @Override
        public void onPrepareFinish() {
            callback.onPrepareFinish();
        }

        @Override
        public void onLoginFailed(int stage, String reason) {
            callback.onLoginFailed(stage, reason);
        }

        @Override
        public void onLoginSuccess(Account2 account) {
            // Unlike getCurrentAccount, a null account is passed on as null rather than wrapped.
            if (account == null) {
                callback.onLoginSuccess(null);
            } else {
                callback.onLoginSuccess(new AccountImpl(account));
            }
        }

    }

    private static class AccountImpl implements Account {

        /**
         * May be null; each getter checks for that before reading a field.
         */
        private final Account2 account;

        public AccountImpl(Account2 account) {
            this.account = account;
        }

        @Override
        public String getNickname() {
            return account == null ? null : account.nickname;
        }

        @Override
        public String getSupaNo() {
            return account == null ? null : account.supaNo;
        }

    }
}
