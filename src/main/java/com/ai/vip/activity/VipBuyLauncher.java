/*
 * Starts VipBuyActivity, passing the caller's form source as the "form_source" extra.
 */
package com.ai.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class VipBuyLauncher {
    public static final void start(Context context, String formSource) {
        Intent intent = new Intent(context, VipBuyActivity.class);
        // A null formSource is stored as it is, and VipBuyActivity then uses "wode_page".
        intent.putExtra("form_source", formSource);
        if (!(context instanceof Activity)) {
            intent.addFlags(0x10000000); // 0x10000000 == FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent);
    }
}
