// Stand-in for Flutter's embedding (io.flutter.*), which no registry serves: the engine is the host
// program and is not rebuilt. This messenger carries method calls between the app and the Dart side
// by channel name, without Flutter's binary codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Registers (or, with null, removes) the app's handler for calls that Dart sends on a channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the app to Dart on a channel; the Dart side answers through result, if given. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result);
}
