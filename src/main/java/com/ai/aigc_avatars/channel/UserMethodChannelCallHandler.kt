/*
 * Answers Flutter method-channel calls about the account. The user and VIP queries reply at once
 * as JSON from shared singletons, logout replies from its callback, and the order list is fetched
 * in a coroutine before the reply is sent.
 */
package com.ai.aigc_avatars.channel

import com.ai.account.AccountManager3
import com.ai.account.LogoutInfo
import com.ai.account.RequestCallback
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.zenvenix.core.SdkFacade
import app.pay.sdk.Analytics

class UserMethodChannelCallHandler : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getUserInfo" -> {
                // When no user info is available, the safe call sends null to Flutter rather than
                // failing.
                result.success(AccountManager3.INSTANCE.getUserInfo()?.toJson())
            }

            "getVipInfo" -> {
                result.success(Analytics.INSTANCE.getStats().toJson())
            }


            "logout" -> {
                AccountManager3.INSTANCE.logout(
                    SdkFacade.getContext(),
                    object : RequestCallback {
                        override fun onStart() {
                        }

                        // The Flutter reply is sent only here, and onStart and onFinish leave it
                        // untouched.
                        override fun onSuccess(token: String?) {
                            result.success(LogoutInfo(true, token).toJson())
                        }

                        override fun onFinish() {
                        }
                    })
            }

            "getOrderList" -> {
                GlobalScope.launch {
                    // The order fetch runs on the IO dispatcher so it stays off the thread that
                    // launched the coroutine.
                    withContext(Dispatchers.IO) {
                        Analytics.INSTANCE.getOrders(1, 99)
                    }?.let {
                        result.success(it.toJsonString())
                    } ?: run {
                        // A null result from getOrders becomes an error reply with code "1"
                        // instead of a success.
                        result.error("1", "获取订单列表失败", null)
                    }
                }
            }

            else -> {
                // Tells Flutter that no branch handles this method name.
                result.notImplemented()
            }
        }
    }
}
