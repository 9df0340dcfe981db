package com.ai.aigc_avatars.analytics.bridge;

import app.ai.sdk.channel.MessageChannel;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public final class StatisticsPlugin implements FlutterPlugin {

    private AnalyticsChannelHandler handler;
    private MessageChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Flutter side.
        channel = new MessageChannel(flutterPluginBinding.getBinaryMessenger(), "com.ai.aigc_avatars/statistics_logger");
        handler = new AnalyticsChannelHandler();
        if (channel != null) {
            channel.setCallHandler(handler);
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Unhooks the handler so calls after detach no longer reach it.
        if (channel != null) {
            channel.setCallHandler(null);
        }
        channel = null;
    }
}
