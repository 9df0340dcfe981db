package org.melberio.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;

public class StatusUtil {
    /**
     * Logged in means status exactly 4 and a non-empty payload. resultCode is not checked here.
     */
    public static boolean isLoggedIn(Account2 account) {
        if (account == null) {
            return false;
        }
        if (account.status != 4) {
            return false;
        }
        return !TextUtils.isEmpty(account.payload);
    }

    /**
     * This getter, like getRandom and getPayload, returns null unless resultCode is exactly 1.
     */
    public static String getToken(Account2 account) {
        if (account == null || account.resultCode != 1) {
            return null;
        } else {
            return account.token;
        }
    }

    public static String getRandom(Account2 account) {
        if (account == null || account.resultCode != 1) {
            return null;
        } else {
            return account.random;
        }
    }

    public static String getPayload(Account2 account) {
        if (account == null || account.resultCode != 1) {
            return null;
        } else {
            return account.payload;
        }
    }

    /**
     * Null when there is no stored account or its resultCode is not 1.
     */
    public static String getCurrentToken(Context context) {
        Account2 account = AccountUtils.getAccount(context);
        return getToken(account);
    }
}
