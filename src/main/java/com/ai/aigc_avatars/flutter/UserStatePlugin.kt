/*
 * Bridges native user and VIP state to Flutter through one process-wide plugin on the
 * "com.ai.aigc_avatars/user_state" channel. Native code pushes reward, free-count, creation-id and
 * VIP events to Dart, and these pushes do nothing while no engine is attached because the channel
 * is null. VIP changes from the pay SDK go to the main looper, then to Dart and to registered
 * native listeners. Dart queries are answered by an inner handler, and the slower lookups run on
 * the IO dispatcher before replying on the main thread.
 */
package com.ai.aigc_avatars.flutter

import android.os.Handler
import android.os.Looper
import app.pay.sdk.Analytics
import app.pay.sdk.StatsEntry
import com.ai.account.AccountManager3
import com.ai.aigc_avatars.helper.AppConfig
import app.ai.model.CreationRecord
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserStatePlugin private constructor() : FlutterPlugin {
    private var channel: MethodChannel? = null
    private var messenger: BinaryMessenger? = null
    private var handler: MethodCallHandlerImpl? = null
    /**
     * Listeners are called in registration order after the Dart event, and a listener added twice
     * is called twice.
     */
    private val listeners = mutableListOf<(StatsEntry) -> Unit>()

    init {
        // The pay SDK's VIP state changes reach Dart and the listeners, once for the one instance.
        Analytics.INSTANCE.addRefundCallback { onVipStateChanged(it) }
    }

    companion object {
        fun getInstance(): UserStatePlugin = Holder.instance
    }

    // Holds the single plugin instance.
    private object Holder {
        val instance = UserStatePlugin()
    }

    /**
     * Dart receives only the isVip flag, while native listeners get the whole StatsEntry.
     */
    private fun notifyVipStateChanged(it: UserStatePlugin, state: StatsEntry) {
        it.channel?.invokeMethod("vipStateChanged", state.isVip)
        listeners.forEach { callback -> callback(state) }
    }

    fun onVipStateChanged(state: StatsEntry) {
        val handler = Handler(Looper.getMainLooper())

        // Posting to the main looper keeps invokeMethod and the listeners on the platform thread,
        // which MethodChannel requires.
        handler.post {
            notifyVipStateChanged(this, state)
        }
    }

    fun onUserEarnedReward() {
        channel?.invokeMethod("UserEarnedReward", null)
    }

    fun onFreeTimesChanged(times: Int) {
        channel?.invokeMethod("freeTimesChanged", times)
    }

    fun addListener(listener: (StatsEntry) -> Unit) {
        listeners.add(listener)
    }

    /**
     * Removal works by equality, so callers must pass the same function object they registered.
     */
    fun removeListener(listener: (StatsEntry) -> Unit) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun onGotCreationId(record: CreationRecord) {
        channel?.invokeMethod("gotCreationId", record.creationId)
    }

    /**
     * A later attach replaces channel and messenger, so pushes go only to the most recently
     * attached engine.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        channel = MethodChannel(
            binding.binaryMessenger,
            "com.ai.aigc_avatars/user_state"
        )
        handler = MethodCallHandlerImpl()
        channel?.setMethodCallHandler(handler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After detach, incoming Dart calls are no longer answered. An older engine's detach
        // leaves the newer engine's channel in place.
        if (binding.binaryMessenger !== messenger) {
            return
        }
        messenger = null
        channel?.setMethodCallHandler(null)
        channel = null
        handler = null
    }

    private class MethodCallHandlerImpl : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            // Each branch answers the result once, and unknown method names get notImplemented.
            when (call.method) {
                "userInfo" -> {
                    // When there is no user info, Dart receives null.
                    result.success(AccountManager3.INSTANCE.getUserInfo()?.toJson())
                }
                "isVip" -> {
                    // isPaid runs on the IO dispatcher, and the reply is switched back to Main
                    // because Flutter results must be answered there.
                    CoroutineScope(Dispatchers.IO).launch {
                        val v = AppConfig.INSTANCE.isPaid()
                        withContext(Dispatchers.Main) {
                            result.success(v)
                        }
                    }
                }
                "userCreateFreeTimes" -> {
                    // This is a synchronous read on the calling thread, unlike the two coroutine
                    // branches.
                    result.success(AppConfig.INSTANCE.getFreeCount())
                }
                "vipInfo" -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        val info = Analytics.INSTANCE.getStats().toJson()
                        withContext(Dispatchers.Main) {
                            result.success(info)
                        }
                    }
                }
                else -> result.notImplemented()
            }

        }

    }
}
