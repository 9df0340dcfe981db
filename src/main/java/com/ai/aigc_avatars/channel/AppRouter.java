/*
 * Answers Flutter method-channel calls by opening native login, refund, withdraw-account or VIP
 * purchase screens. ActionListener holds its activity weakly and falls back to the SDK context
 * when that activity is gone. It reads an optional fromSource string from a map argument and
 * replies success true for each handled method.
 */
package com.ai.aigc_avatars.channel;

import android.app.Activity;
import android.content.Context;

import com.ai.account.ui.ThirdLoginActivity;
import com.ai.account.ui.WithdrawAccountActivity;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.pay.sdk.Analytics;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.zenvenix.core.SdkFacade;

public final class AppRouter {
    public static final AppRouter INSTANCE = new AppRouter();
    private AppRouter() {
    }

    public final void register(MethodChannel dispatcher) {
    }

    public static final class ActionListener implements MethodChannel.MethodCallHandler {
        /**
         * Held weakly so a pending channel does not keep a finished activity alive.
         */
        private final WeakReference<Activity> activityRef;
        public ActionListener(Activity activity){
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void onMethodCall(MethodCall msg, MethodChannel.Result cont) {
            Activity act = activityRef.get();
            Context ctx = act != null ? (Context) act : SdkFacade.getContext();
            // fromSource is null unless the arguments are a Map whose fromSource value is a
            // String; a number or a list argument gives null.
            Map map = msg.arguments instanceof Map ? (Map) msg.arguments : null;
            Object from = map != null ? map.get("fromSource") : null;
            String fromSource = from instanceof String ? (String) from : null;
            // A null method name is answered notImplemented.
            if (msg.method == null) {
                cont.notImplemented();
                return;
            }
            switch (msg.method){
                // Example: a toLogin call with arguments {fromSource: "home"} starts the login
                // screen with fromSource home and replies true.
                case "toLogin": {
                    ThirdLoginActivity.launcher.startActivity(ctx,fromSource,null);
                    cont.success((Object) true);
                    break;
                }
                case "startRefund": {
                    Analytics.INSTANCE.openRefundH5(ctx);
                    cont.success((Object) true);
                    break;
                }
                // The case label is matched exactly, so the Dart side must send this exact
                // spelling.
                case "withdrawAccountd": {
                    WithdrawAccountActivity.startActivity(ctx);
                    cont.success(true);
                    break;
                }
                case "startBuyVipPage":
                    Analytics.INSTANCE.openVipBuy(ctx, fromSource);
                    cont.success(true);

                    break;
                // Unknown methods are answered notImplemented too.
                default:
                    cont.notImplemented();
                    break;
            }
        }
    }
}
