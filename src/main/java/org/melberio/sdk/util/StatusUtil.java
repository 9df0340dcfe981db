package org.melberio.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;

public class StatusUtil {
    /**
     * Logged in means status exactly 4 and a non-empty session id.
     */
    public static boolean isLoggedIn(Account2 account) {
        if (account == null) {
            return false;
        }
        if (account.status != 4) {
            return false;
        }
        return !TextUtils.isEmpty(account.sid);
    }

    /**
     * This getter, like getRandom and getPayload, returns null unless the account is the logged-in
     * one (status 4).
     */
    public static String getToken(Account2 account) {
        if (account == null || account.status != 4) {
            return null;
        } else {
            return account.accessToken;
        }
    }

    public static String getRandom(Account2 account) {
        if (account == null || account.status != 4) {
            return null;
        } else {
            return account.random;
        }
    }

    public static String getPayload(Account2 account) {
        if (account == null || account.status != 4) {
            return null;
        } else {
            return account.sid;
        }
    }

    /**
     * Null when there is no stored logged-in account.
     */
    public static String getCurrentToken(Context context) {
        Account2 account = AccountUtils.getAccount(context);
        return getToken(account);
    }

    /**
     * The account's cookie parts: psu (the session id), the client random "cr" and the psf cookie.
     */
    public static String getPsu(Account2 account) {
        return account == null ? null : account.sid;
    }

    public static String getClientCert(Account2 account) {
        return account == null ? null : account.random;
    }

    public static String getServerCert(Account2 account) {
        return account == null ? null : account.vToken;
    }

    public static String getUserId(Account2 account) {
        return account == null ? null : account.uid;
    }

    public static String getSign(Account2 account) {
        return getServerCert(account);
    }

    /**
     * A parsed account is usable when it carries its supa_no.
     */
    public static boolean isValid(Account2 account) {
        return account != null && !TextUtils.isEmpty(account.supaNo);
    }
}
