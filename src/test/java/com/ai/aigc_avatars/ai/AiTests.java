package com.ai.aigc_avatars.ai;

import android.app.Application;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.zenvenix.core.SdkFacade;
import standin.ai.AiHostServer;

/** Shared set-up: the AI host stand-in on the port ai_common_host.prop names, and a plugin engine. */
final class AiTests {
    final Application app = RuntimeEnvironment.getApplication();
    final AiHostServer server;
    final FlutterEngine engine = new FlutterEngine(app);
    final List<String> toDart = new CopyOnWriteArrayList<>();

    AiTests(FlutterPlugin... plugins) throws Exception {
        SdkFacade.attach(app);
        // the account SDK, started once a process after the agreement: the AI requests carry its ids
        if (org.melberio.sdk.SdkFacade.getConfig() == null) {
            com.ai.aigc_avatars.attribution.Callback2.INSTANCE.start(app);
        }
        Properties prop = new Properties();
        prop.load(app.getAssets().open("ai_common_host.prop"));
        server = AiHostServer.start(java.net.URI.create(prop.getProperty("ai.host")).getPort());
        engine.getDartExecutor().setDartListener((ch, call, r) -> toDart.add(call.method + " " + call.arguments));
        for (FlutterPlugin plugin : plugins) engine.getPlugins().add(plugin);
    }

    /** Sends a call as Dart does and waits (running the main looper) up to 30 s for the reply. */
    Object call(String channel, String method, Object args) {
        Object[] reply = new Object[1];
        engine.getDartExecutor().send(channel, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object r) { reply[0] = "ok:" + r; }
            public void error(String c, String m, Object d) { reply[0] = "error:" + c + ":" + m; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** Runs the main looper until the condition holds (30 s at most). */
    void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** A task for the template with a #clip# keyword, drawn from a small PNG file. */
    String task() throws Exception {
        com.ai.aigc_avatars.aicreate.AiCreatePlugin2.getInstance().setItems(java.util.Collections.singletonList(new app.ai.model.Wallpaper(
                new org.json.JSONObject("{\"wallpaperId\":7,\"name\":\"Cat\",\"keyWord\":\"#user#, #clip#\"}"), 1, "c")));
        java.io.File png = new java.io.File(app.getCacheDir(), "paint.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, 1);
        javax.imageio.ImageIO.write(image, "png", png);
        return new org.json.JSONObject().put("originPaintPath", png.getPath()).put("templateName", "Cat")
                .put("userInputWord", "a cat").put("enginIndex", 0).toString();
    }

    void close() {
        server.stop();
    }
}
