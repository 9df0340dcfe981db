/*
 * Turns three app broadcasts into calls on a Flutter method channel. A VIP purchase sends the
 * product id, a user-info update asks Dart to fetch user info, and a login sends the user name.
 * Other actions, and missing ones, are ignored.
 */
package com.ai.aigc_avatars.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ai.account.AccountManager3;
import com.ai.account.UserInfo;

import app.pay.sdk.Analytics;

import io.flutter.plugin.common.MethodChannel;

public final class UserBroadcastReceiver extends BroadcastReceiver {
    private final MethodChannel database;
    public UserBroadcastReceiver(MethodChannel database){
        this.database = database;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (action == null) return;
        switch (action) {
            case "com.ai.vip.ACTION_VIP_PURCHASE_SUCCESS": {
                //产品id
                String productId = Analytics.INSTANCE.getVipProduct().getProductId();
                // Sends the current VIP product id, read when the broadcast arrives, not a value
                // carried in the intent.
                database.invokeMethod("purchaseSuccess",productId);
                break;
            }
            case "com.ai.account.ACTION_UPDATE_USER_INFO":
                database.invokeMethod("getUserInfo","");
                break;
            case "com.ai.account.ACTION_LOGIN_SUCCESS": {
                //用户id
                UserInfo userInfo = AccountManager3.INSTANCE.getUserInfo();
                // If no user is signed in, loginSuccess is sent with a null argument.
                String userId = userInfo != null ? userInfo.getUserName() : null;
                database.invokeMethod("loginSuccess",userId);
                break;
            }
            default:
                break;
        }
    }
}
