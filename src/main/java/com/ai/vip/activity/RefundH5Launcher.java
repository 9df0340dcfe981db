/*
 * Starts RefundH5Activity, and attaches the configured refund url only when the lookup on Bridge
 * returns something other than 1.
 */
package com.ai.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.dorravio.privacy.Bridge;

import app.pay.sdk.AppInfo;

public final class RefundH5Launcher {
    public static final void start(Context context) {
        Intent intent = new Intent(context, RefundH5Activity.class);
        if (Bridge.INSTANCE.getInt("VGDBs7p", 1) != 1) {
            intent.putExtra("url", AppInfo.INSTANCE.getConfig().getRefundUrl());
        }
        // Starting an activity from a non-Activity context needs the new-task flag, or Android
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(0x10000000); // 0x10000000 == FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent);
    }
}
