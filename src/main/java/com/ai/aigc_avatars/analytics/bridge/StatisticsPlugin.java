/*
 * Registers an AnalyticsChannelHandler on the "com.ai.aigc_avatars/statistics_logger" method
 * channel when a Flutter engine attaches, and removes it on detach, so Dart code can send
 * statistics calls to that handler.
 */
package com.ai.aigc_avatars.analytics.bridge;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public final class StatisticsPlugin implements FlutterPlugin {

    private AnalyticsChannelHandler handler;
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.ai.aigc_avatars/statistics_logger");
        handler = new AnalyticsChannelHandler();
        if (channel != null) {
            channel.setMethodCallHandler(handler);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing the handler first stops further calls from reaching it before the channel
        // reference is dropped.
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        channel = null;
    }
}
