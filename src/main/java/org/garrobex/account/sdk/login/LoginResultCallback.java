package org.garrobex.account.sdk.login;

import android.content.Context;

public interface LoginResultCallback {
    /**
     * Reports a finished login by its type and the user's uid.
     */
    void onResult(Context context, int loginType, String uid);
}
