package com.ai.aigc_avatars

import com.ai.account.AccountManager3
import app.ai.api.request.RequestDispatcher
import com.ai.aigc_avatars.helper.AppConfig
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Requests a page of results starting at "startFrom" with "num" entries and replies with the raw JSON. */
suspend fun startFromTask(call: MethodCall, callback: MethodChannel.Result) {
    // When absent, the page starts at 1 and holds 20 entries.
    val startFrom = call.argument<Int>("startFrom") ?: 1
    val num = call.argument<Int>("num") ?: 20
    // Asking for the token starts the guest sign-in when there is no account yet (the answer is not
    // sent); without a user id the request is still sent, with an empty id.
    AccountManager3.INSTANCE.getToken()
    val userId = AppConfig.INSTANCE.getUserId() ?: ""
    val json = RequestDispatcher.INSTANCE.sendRequest(startFrom, num, userId)
    callback.success(json)
}
