/*
 * Registers a LoginUiHolder listener that, on a login result, refreshes the account manager and
 * then sends two local broadcasts: one to update user info and one to report login success. The
 * two view callbacks do nothing.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ai.account.LoginUiHolder;

import app.pay.sdk.AppInfo;

public final class AccountModule {
    public static final AccountModule INSTANCE = new AccountModule();

    private AccountModule() {
    }

    public final void init(Context context) {
        LoginUiHolder.setListener(context, new LoginUiHolder.LoginUiListener() {
            @Override
            public void onResult(int stye) {
                AppInfo.INSTANCE.getAccountManager().refresh();
                // Both broadcasts go through LocalBroadcastManager, so only receivers registered
                // with it in this process get them, and only after the account refresh call.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ai.account.ACTION_UPDATE_USER_INFO"));
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.ai.account.ACTION_LOGIN_SUCCESS"));
            }

            @Override
            public void showView(Context context, TextView tv) {

            }

            @Override
            public void bindView(Context context, TextView tv) {

            }
        });
    }
}
