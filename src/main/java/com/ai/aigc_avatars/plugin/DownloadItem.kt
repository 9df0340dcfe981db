package com.ai.aigc_avatars.plugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import unnamed.ImageDownloadTask

/**
 * Channel "com.ai.aigc_avatars/download": "download" {url} saves the image through
 * ImageDownloadTask and answers its FileProvider uri as text, or null when it failed.
 */
class DownloadItem private constructor() : FlutterPlugin {
    private var channel: MethodChannel? = null
    private var messenger: BinaryMessenger? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        messenger = binding.binaryMessenger
        channel = MethodChannel(binding.binaryMessenger, "com.ai.aigc_avatars/download").also {
            it.setMethodCallHandler { call, result ->
                val url = call.argument<String>("url")
                if (call.method != "download" || url == null) {
                    result.notImplemented()
                } else {
                    ImageDownloadTask(binding.applicationContext, url) { uri -> result.success(uri?.toString()) }.execute()
                }
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // An older engine's detach leaves the newer engine's channel in place.
        if (binding.binaryMessenger !== messenger) {
            return
        }
        messenger = null
        channel?.setMethodCallHandler(null)
        channel = null
    }

    companion object {
        @JvmStatic
        val instance = DownloadItem()
    }
}
