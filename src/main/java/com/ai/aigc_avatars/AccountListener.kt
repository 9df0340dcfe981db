package com.ai.aigc_avatars

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.zenvenix.core.SdkFacade
import sdk.base.service.HttpClientHolder

/**
 * Turns an account change into the broadcast that UserBroadcastReceiver forwards to Dart.
 */
class AccountListener : HttpClientHolder.Listener {
    override fun onAccountChanged() {
        LocalBroadcastManager.getInstance(SdkFacade.getContext())
            .sendBroadcast(Intent("com.ai.account.ACTION_UPDATE_USER_INFO"))
    }
}
