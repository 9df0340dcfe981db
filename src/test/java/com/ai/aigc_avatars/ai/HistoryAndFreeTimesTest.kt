package com.ai.aigc_avatars.ai

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ai.api.request.RequestDispatcher
import app.ai.model.CreationRecord
import com.ai.account.AccountManager3
import com.ai.aigc_avatars.ads.TrialDialogAdTest
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import com.ai.aigc_avatars.helper.AiDrawHelper
import com.ai.aigc_avatars.startFromTask
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.melberio.stub.AccountServer
import org.robolectric.RobolectricTestRunner

/** What the main channel's getFreeTimes and queryHistoryList branches call, before and after one creation. */
@RunWith(RobolectricTestRunner::class)
class HistoryAndFreeTimesTest {
    @Test
    fun freeTimesAndHistoryAnswerTheServersFigures() {
        val t = AiTests()
        val accounts = AccountServer.start(t.app)
        try {
            // no account yet: the first history query answers an empty list and signs a guest in
            var loggedIn = false
            LocalBroadcastManager.getInstance(t.app).registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { loggedIn = true }
            }, IntentFilter("com.ai.account.ACTION_LOGIN_SUCCESS"))
            assertEquals(0, history().getInt("total"))
            t.waitFor { loggedIn }
            assertEquals(listOf(11), accounts.accounts.values.map { it.getInt("account_type") })
            assertNotNull(AccountManager3.INSTANCE.getUserId())
            // a signed-in user: the AI calls send the user id
            TrialDialogAdTest.signIn(t.app)
            assertEquals(3, RequestDispatcher.INSTANCE.getFreeTimesCount("u1"))
            var done = false
            val helper = AiDrawHelper()
            helper.callback = object : AiDrawHelper.Callback {
                override fun onStarted() {}
                override fun onFinished() {}
                override fun onProgress(creation: CreationRecord, step: Int) {}
                override fun onSuccess(taskId: String, creation: CreationRecord) { done = true }
                override fun onError(code: Int, msg: String?, step: Int) {}
            }
            helper.start(CreateTaskInfo(JSONObject(t.task())))
            t.waitFor { done }
            assertEquals(2, RequestDispatcher.INSTANCE.getFreeTimesCount("u1"))
            val data = history()
            assertEquals(1, data.getInt("total"))
            // the template's keyword with the clip word the server found for the drawing
            val keyWord = data.getJSONArray("list").getJSONObject(0).getString("keyWord")
            assertEquals(true, keyWord.startsWith("drawing "))
        } finally {
            accounts.stop()
            t.close()
        }
    }

    private fun history(): JSONObject {
        var reply: Any? = null
        runBlocking {
            startFromTask(MethodCall("queryHistoryList", mapOf("startFrom" to 0, "num" to 10)), object : MethodChannel.Result {
                override fun success(result: Any?) { reply = result }
                override fun error(c: String, m: String?, d: Any?) { reply = "$c $m" }
                override fun notImplemented() {}
            })
        }
        return JSONObject(reply as String).getJSONObject("data")
    }
}
