package com.ai.aigc_avatars;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Dart side of the Flutter stand-in, for the tests and the start command: it launches the
 * manifest's launcher activity, sends method calls over the engine's messenger, and records what
 * the app sends to Dart and which screens it starts.
 */
public final class DartSide {
    public final FlutterActivity activity;
    public final DartExecutor dart;
    public final List<String> toDart = new ArrayList<>();

    private DartSide(FlutterActivity activity) {
        this.activity = activity;
        this.dart = activity.getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, call, result) ->
                toDart.add(channel + " " + call.method + " " + call.arguments));
    }

    public static DartSide launch() throws ClassNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends FlutterActivity> type =
                (Class<? extends FlutterActivity>) Class.forName(launcher.getComponent().getClassName());
        return new DartSide(Robolectric.buildActivity(type, launcher).setup().get());
    }

    /**
     * Sends a call as Dart does and runs the main looper until the reply comes (null: none in 30 s).
     * As the engine delivers calls through the main looper, what the app posted before runs first.
     */
    public Reply call(String channel, String method, Object arguments) throws InterruptedException {
        Reply reply = new Reply();
        ShadowLooper.idleMainLooper();
        dart.send(channel, new MethodCall(method, arguments), reply);
        for (int i = 0; i < 1500 && reply.kind == null; i++) {
            ShadowLooper.idleMainLooper();
            if (reply.kind == null) Thread.sleep(20);
        }
        return reply.kind == null ? null : reply;
    }

    /** The next screen the app started, or null. */
    public Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a started screen and returns the texts it shows. */
    @SuppressWarnings("unchecked")
    public static List<String> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    public static final class Reply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "not implemented";
        }

        @Override
        public String toString() {
            if ("success".equals(kind)) return "success " + value;
            if ("error".equals(kind)) return "error " + code + " " + message;
            return String.valueOf(kind);
        }
    }
}
