/*
 * Serves one Flutter method, "AiCreateClassify", over the "plugin.server_request" channel.
 * Attaching to the engine creates the channel and registers this plugin as its handler, and
 * detaching clears both. Each call loads a page on an IO coroutine and hands the first category's
 * list to the AI-create handler. It then replies with the page as a JSON string or with an error
 * code.
 */
package com.ai.aigc_avatars.flutter

import app.ai.api.request.RequestDispatcher
import app.ai.api.request.WallpaperRepository
import app.net.upload.DataException
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

/** ServerRequestPlugin */
class ServerRequestPlugin: FlutterPlugin, MethodCallHandler {
  private var channel : MethodChannel? = null

  override fun onMethodCall(call: MethodCall, result: Result) {
    try {
      if (call.method == "AiCreateClassify") {
        // Each call gets its own new scope, so the reply arrives after onMethodCall has returned,
        // and detaching does not cancel work already running.
        CoroutineScope(Dispatchers.IO).launch {
          try {
            val data = RequestDispatcher.INSTANCE.loadPage()
            val wallpaperList = WallpaperRepository.INSTANCE.parseClassifyList(data).items
            // The first category's entries are handed to the AI-create handler
            if (wallpaperList.isNotEmpty()) {
              wallpaperList[0].list.let {
                AiCreatePlugin2.getInstance().setItems(it)
              }
            }
            if (data is JSONObject) {
              result.success(data.toString())
            } else {
              // "-2" means the loaded page was not a JSONObject, while "-1" reports thrown errors.
              result.error("-2", "can't find json data",null)
            }
          } catch (e: DataException) {
            result.error("-1", e.errorMessage,e)
          } catch (e: Exception) {
            result.error("-1", e.message,e)
          }
        }
      } else {
        result.notImplemented()
      }
    } catch (e: Exception) {
      // This only catches failures raised before the coroutine starts, because errors inside it go
      // to the inner catches.
      result.error("-1", e.message,e)
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
    channel = null
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "plugin.server_request")
    channel?.setMethodCallHandler(this)
  }


}
