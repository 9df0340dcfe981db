/*
 * Exposes a FluttertoastCall handler to Dart over a method channel while the plugin is attached to
 * an engine: attach builds the channel on the engine's messenger with a handler holding the
 * application context, and detach clears the handler and drops the channel, so each attach gets a
 * fresh pair.
 */
package app.plugins.fluttertoast.toast.impl;

import android.content.Context;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class FluttertoastPlugin implements FlutterPlugin {

    private MethodChannel channel = null;

    private final void teardownChannel() {
        MethodChannel channel = this.channel;
        // The field is null if no attach happened, so the handler is cleared only when a channel
        // exists.
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }

        this.channel = null;
    }

    private final void setupChannel(BinaryMessenger messenger, Context context) {
        this.channel = new MethodChannel(messenger, "ExampleDev/fluttertoast");
        FluttertoastCall instance = new FluttertoastCall(context);
        MethodChannel channel = this.channel;
        if (channel != null) {
            channel.setMethodCallHandler(instance);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        setupChannel(binding.getBinaryMessenger(), binding.getApplicationContext());
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        teardownChannel();
    }
}
