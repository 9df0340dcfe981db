/*
 * Bridges a Flutter method channel to a native AI drawing task helper, ad playback and a trial
 * dialog. Flutter calls arrive at the inner handler, which starts, checks or cancels the helper's
 * task, or shows the trial dialog that can lead to a rewarded ad. Progress flows back the other
 * way: the helper calls this plugin as its callback, and the plugin forwards start, success and
 * failure events over the same channel. Ad events from the inner handler also reach Flutter
 * through the outer notify methods. Every outgoing call first checks that the channel field is
 * set, so events that arrive after detaching are dropped.
 */
package com.ai.aigc_avatars.aicreate;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ai.account.AccountManager3;
import com.ai.aigc_avatars.ads.AdManager;
import com.ai.aigc_avatars.helper.AiDrawHelper;
import com.ai.aigc_avatars.helper.AppConfig;
import com.ai.aigc_avatars.ui.dialog.LoadingDialog;
import com.ai.aigc_avatars.ui.dialog.TrialDialog;
import com.mellaria.xthgptcts.R;

import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ai.model.CreationRecord;
import app.pay.sdk.Analytics;

/**
 * AI创建相关能力对外插件
 * channel: com.ai.aigc_avatars/aicreate_drawing
 * <p>
 * 负责保存AI创建任务参数等
 */
public final class AiCreatePlugin implements FlutterPlugin, AiDrawHelper.Callback {
    /**
     * Created on attach and cleared on detach; it is also the handler registered on the channel.
     */
    private CreateTaskHandler createHandler;
    /**
     * Serves both as the task repository passed to the inner handler and as the source of the
     * callbacks this plugin implements, so one task state is shared by both directions.
     */
    private final AiDrawHelper adManager = new AiDrawHelper();
    private MethodChannel channel;
    /**
     * May stay null when the no-argument constructor is used; the application context from the
     * binding then takes its place on attach.
     */
    private Context context;

    public AiCreatePlugin() {
        this(null);
    }

    public AiCreatePlugin(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        this.channel = new MethodChannel(messenger, "com.ai.aigc_avatars/aicreate_drawing");
        // The callback is set before the channel handler is installed, so a task started from
        // Flutter can report back right away.
        adManager.setCallback(this);
        // 未传入 Context 时使用 ApplicationContext
        createHandler = new CreateTaskHandler(context != null ? context : binding.getApplicationContext(), adManager);
        channel.setMethodCallHandler(createHandler);
    }

    @Override
    public void onProgress(@NonNull CreationRecord p1, int step) {

    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onStarted() {
        MethodChannel ch = this.channel;
        if (ch != null) {
            ch.invokeMethod("createStart", null);
        }
    }

    /**
     * Called from the ad-dismissed callback in showAd, passing whether a reward was earned during
     * that ad.
     */
    public final void notifyAdDismissed(boolean rewarded) {
        MethodChannel ch = this.channel;
        if (ch != null) {
            ch.invokeMethod("onAdDismiss", rewarded);
        }
    }

    public final void notifyRewardEarned() {
        MethodChannel ch = this.channel;
        if (ch != null) {
            ch.invokeMethod("onUserEarnedReward", null);
        }
    }

    @Override
    public void onSuccess(@NonNull String taskId, @NonNull CreationRecord task) {
        MethodChannel ch = this.channel;
        if (ch != null) {
            // Flutter receives only the record's origin URL, not the task id or the full record.
            ch.invokeMethod("createSuccess", task.getOriginUrl());
        }
    }

    /**
     * Sends Flutter a JSON string with the keys code, message and step. When msg is null,
     * org.json's put removes the message key, so the payload then holds only code and step.
     */
    @Override
    public void onError(int code, @Nullable String msg, int step) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("code", code);
            obj.put("message", msg);
            obj.put("step", step);
            MethodChannel ch = this.channel;
            if (ch != null) {
                ch.invokeMethod("createFailed", obj.toString());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Releases the helper before the fields are cleared, so no callback can reach a live
        // channel afterwards.
        adManager.release();
        if (this.channel != null) {
            this.channel.setMethodCallHandler(null);
        }
        this.createHandler = null;
        this.context = null;
        this.channel = null;
    }

    // 原样抛出受检异常（回调接口未声明 throws）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Handles calls on the channel. Its repository is the outer plugin's helper, so starting,
     * checking and cancelling all act on the same running task.
     */
    public final class CreateTaskHandler implements MethodChannel.MethodCallHandler {
        @NonNull
        private final Context context;
        @NonNull
        private final AiDrawHelper repository;
        /**
         * Reset at the start of each showAd call and read when the ad is dismissed, so it reflects
         * only the current ad.
         */
        private boolean rewardEarned;

        public CreateTaskHandler(@NonNull Context context, @NonNull AiDrawHelper repository) {
            super();
            this.context = context;
            this.repository = repository;
        }

        /**
         * A null task, which is what a failed parse produces, is ignored and nothing is started.
         */
        private final void saveTask(CreateTaskInfo task) {
            if (task == null) {
                return;
            }
            this.repository.start(task);
        }

        /**
         * Any exception, such as malformed JSON, is swallowed and yields null.
         */
        private final CreateTaskInfo parseTaskInfo(String jsonString) {
            CreateTaskInfo result = null;
            try {
                result = new CreateTaskInfo(new JSONObject(jsonString));
            } catch (Exception ignored) {
            }
            return result;
        }

        private final void showAd() {
            // Cleared before the ad is shown, so a reward from an earlier ad is not reported
            // again.
            this.rewardEarned = false;
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            AdManager ads = AdManager.INSTANCE;
            // 第 2、3 个参数使用默认值
            AdManager.showWithCallbacksDefault(ads, 2, null, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                public final void invokeAction() {
                    loadingDialog.dismiss();

                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                public final void invokeAction() {
                    rewardEarned = true;
                    AppConfig.INSTANCE.saveRewardTime();
                    notifyRewardEarned();
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                public final void invokeAction() {
                    notifyAdDismissed(rewardEarned);
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                public final void invokeAction() {
                    Toast.makeText(CreateTaskHandler.this.getContext(), R.string.ad_load_fail, Toast.LENGTH_SHORT).show();
                    loadingDialog.dismiss();
                }
            }, 6, null);
        }

        @NonNull
        public final Context getContext() {
            return this.context;
        }

        @Override
        public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
            // The null check is needed because switching on a null String throws a
            // NullPointerException.
            if (call.method == null) {
                result.notImplemented();
                return;
            }
            switch (call.method) {
                case "startCreate": {
                    // Only one task can run at a time. While one is running, false is returned and
                    // nothing is parsed. Otherwise true is returned even when the argument is not
                    // a String or fails to parse, in which case no task starts.
                    if (this.repository.isRunning()){
                        result.success(false);
                        return;
                    }else{
                        CreateTaskInfo taskInfo = null;
                        Object argument = call.arguments;
                        if (argument instanceof String) {
                            taskInfo = parseTaskInfo((String)argument);
                        }
                        this.saveTask(taskInfo);
                    }
                    result.success(true);
                    return;
                }
                case "checkAiTask": {
                    if (repository.isRunning()){
                        result.success(true);
                        return;
                    }else{
                        result.success(false);
                        return;
                    }
                }
                case "cancelCreate": {
                    // Cancels through the helper without checking first whether a task is running.
                    this.repository.cancel();
                    result.success(null);
                    return;
                }
                case "showAdDialog": {
                    Integer maybeRemain = call.argument("freeTimes");
                    // A missing freeTimes counts as zero. The ad option is enabled only when the
                    // remaining count is positive, the user is logged in and an ad is ready; for
                    // example, freeTimes 0 disables it even when an ad is ready.
                    int remain = maybeRemain == null ? 0 : maybeRemain;
                    TrialDialog dialog = new TrialDialog(context, "CreateFinishPage");
                    dialog.setAdEnabled(remain > 0 && AccountManager3.INSTANCE.isLoggedIn() && AdManager.INSTANCE.isReady());
                    dialog.setShowSource(2);
                    dialog.setOnVipCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeAction();
                            return Unit.INSTANCE;
                        }

                        public final void invokeAction() {
                            Analytics.INSTANCE.openVipBuy(dialog.getContext(), "create_intercept");
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnWatchAdCallback(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeAction();
                            return Unit.INSTANCE;
                        }

                        public final void invokeAction() {
                            // The ad is requested before the dialog is dismissed. showAd shows its
                            // own loading dialog using the handler's context.
                            showAd();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Returns at once and does not wait for the user's choice in the dialog.
                    result.success(null);
                    return;
                }
                default:
                    result.notImplemented();
            }
        }
    }
}
