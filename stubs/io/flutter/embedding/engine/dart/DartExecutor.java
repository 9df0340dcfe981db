// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (see BinaryMessenger). It
// keeps the app's handler per channel name; send() is what the Dart side does to call the app, and
// calls from the app to Dart go to the listener that the Dart side sets.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.LinkedHashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    /** The Dart side's end: receives what the app sends to Dart. */
    public interface DartListener {
        void onInvoke(String channel, MethodCall call, MethodChannel.Result result);
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    private DartListener dartListener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        if (dartListener != null) {
            dartListener.onInvoke(channel, call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }

    public void setDartListener(DartListener listener) {
        this.dartListener = listener;
    }

    /** Delivers a call from Dart to the handler registered for channel; none answers notImplemented. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }
}
