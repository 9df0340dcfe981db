// Stand-in for the io.flutter.plugins.GeneratedPluginRegistrant that the Flutter tool writes from
// the Dart side's plugin list (not in this repository); Flutter's FlutterActivity calls
// registerWith from configureFlutterEngine. It adds the bundled plugins' Android halves.
package io.flutter.plugins;

import app.plugins.fluttertoast.toast.impl.FluttertoastPlugin;
import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new FluttertoastPlugin());
    }
}
