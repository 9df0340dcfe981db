/*
 * Bridges a Flutter engine and the native AI-creation screen over the "plugin.aicreate_global"
 * method channel. A Flutter call to "startAiCreate" carries a JSON string, which is parsed into a
 * CreateTaskInfo and handed to AiCreateLoadingActivity as the "extra.createInfo" extra. Native
 * code reports outcomes back over the same channel through notifyCreateSuccess and
 * notifyCreateFailed. These send nothing until onAttachedToEngine has set the channel, and nothing
 * after onDetachedFromEngine has cleared it. One process-wide instance, reached through
 * getInstance, also keeps a list of Wallpaper items that setItems replaces and findItem reads.
 */
package com.ai.aigc_avatars.aicreate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ai.aigc_avatars.ui.AiCreateLoadingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.ai.model.CreationRecord;
import app.ai.model.Wallpaper;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AiCreatePlugin2 implements FlutterPlugin {

    /**
     * Holds the single instance, which the JVM creates when this holder class is first
     * initialized, on the first getInstance call.
     */
    private static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final AiCreatePlugin2 instance = new AiCreatePlugin2();

        public final AiCreatePlugin2 getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        private Companion() {}

        public final AiCreatePlugin2 getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Answers Flutter calls using the application context given at attach time; only the
     * "startAiCreate" method is acted on.
     */
    private static final class AiCreateHandler implements MethodChannel.MethodCallHandler {
        private final Context context;

        public AiCreateHandler(Context context) {
            this.context = context;
        }

        public final Context getContext() {
            return context;
        }

        @Override
        public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            try {
                if (Intrinsics.areEqual(call.method, "startAiCreate")) {
                    Object args = call.arguments;
                    // Arguments must arrive as a JSON string; for any other type the call returns
                    // here without a reply to the result.
                    String strArgs = args instanceof String ? (String) args : null;
                    if (strArgs == null) {
                        return;
                    }
                    CreateTaskInfo createTaskInfo = new CreateTaskInfo(new JSONObject(strArgs));
                    Intent intent = new Intent(context, AiCreateLoadingActivity.class);
                    intent.putExtra("extra.createInfo", createTaskInfo);
                    // The handler gets the application context, which is not an Activity, so
                    // NEW_TASK is needed for startActivity to launch from outside an Activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    result.success(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.error("error", e.getMessage(), null);
            }
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The shared instance, for Kotlin callers (as a @JvmStatic companion member would be). */
    public static AiCreatePlugin2 getInstance() {
        return Companion.getInstance();
    }


    private MethodChannel channel;
    private BinaryMessenger messenger;
    private AiCreateHandler handler;
    /**
     * Owned by this instance: setItems replaces its contents and findItem reads it, while the list
     * reference itself never changes.
     */
    private final List<Wallpaper> items = new ArrayList<>();

    private AiCreatePlugin2() {
    }

    public AiCreatePlugin2(DefaultConstructorMarker marker) {
        this();
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        messenger = binding.getBinaryMessenger();
        channel = new MethodChannel(messenger, "plugin.aicreate_global");
        handler = new AiCreateHandler(binding.getApplicationContext());
        channel.setMethodCallHandler(handler);
    }


    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // A detach from an engine other than the one last attached is ignored, so it cannot tear
        // down the live channel.
        if (binding.getBinaryMessenger() != messenger) {
            return;
        }
        messenger = null;
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        channel = null;
    }

    /**
     * The list keeps the elements, not the passed list, so later changes to data are not seen
     * here.
     */
    public final void setItems(List<? extends Wallpaper> data) {
        items.clear();
        items.addAll(data);
    }

    // Falls back to a lookup by id when the position does not point into the list.
    public final Wallpaper findItem(int position, Long wallpaperId) {
        Wallpaper item = null;
        // For example, with three items, position 1 returns items[1] whatever wallpaperId is.
        // Position 5 or -1 scans for a matching id instead, and with no match a default Wallpaper
        // from DEFAULTS.create is returned.
        if (items.isEmpty() || position < 0 || position >= items.size()) {
            for (Wallpaper w : items) {
                if (Intrinsics.areEqual(w.getWallpaperId(), wallpaperId)) {
                    item = w;
                    break;
                }
            }
            if (item == null) {
                item = Wallpaper.DEFAULTS.create();
            }
        } else {
            item = items.get(position);
        }
        return item;
    }

    /**
     * Sends Flutter "onCreateSuccess" with a map holding the record id under "record" and the step
     * type under "step"; nothing is sent while no channel is attached.
     */
    public final void notifyCreateSuccess(CreationRecord creationRecord, int type) {
        Map map = MapsKt.mapOf(
                TuplesKt.to("record", creationRecord.getRecordId()),
                TuplesKt.to("step", type)
        );
        if (channel != null) {
            channel.invokeMethod("onCreateSuccess", map);
        }
    }

    /** A record of a task about to start: its play mode and first item (the origin image). */
    public final CreationRecord createTask(int type, List<String> items) {
        // An empty list leaves the origin image null; the creation time is the current wall-clock
        // time in milliseconds.
        return new CreationRecord(null, System.currentTimeMillis(), null, null, 1, type, null,
                items.isEmpty() ? null : items.get(0), null, null, null, null);
    }

    /**
     * Unlike the success call, this sends a JSON string rather than a map, carrying code, message,
     * step and recordId.
     */
    public final void notifyCreateFailed(int code, String message, int type, String recordId) {
        try {
            JSONObject map = new JSONObject();
            map.put("code", code);
            map.put("message", message);
            map.put("step", type);
            map.put("recordId", recordId);
            if (channel != null) {
                channel.invokeMethod("onCreateFailed", map.toString());
            }
        } catch (Throwable th) {
            // JSONException from put is checked, so rethrow passes it on unchanged without a
            // throws clause.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is; the declared
        // RuntimeException return only lets callers write throw rethrow(th).
        throw (T) th;
    }
}
