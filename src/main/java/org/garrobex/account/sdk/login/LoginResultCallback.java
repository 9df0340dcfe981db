package org.garrobex.account.sdk.login;

import android.content.Context;

public interface LoginResultCallback {
    /**
     * Reports a finished login by its type and the user's uid.
     */
    default void onResult(Context context, int loginType, String uid) {
    }

    /**
     * Receives the account server's non-zero error codes.
     */
    default void onError(Context context, int code, String message) {
    }
}
