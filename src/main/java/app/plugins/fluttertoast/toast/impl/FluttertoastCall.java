package app.plugins.fluttertoast.toast.impl;

import android.content.Context;
import android.widget.Toast;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The toast channel's handler: "showToast" {msg, length: "long" or short} shows the text,
 * "cancel" hides the toast on screen; both answer true.
 */
final class FluttertoastCall implements MethodChannel.MethodCallHandler {
    private final Context context;
    private Toast toast;

    FluttertoastCall(Context context) {
        this.context = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("showToast".equals(call.method)) {
            String msg = String.valueOf(call.<Object>argument("msg"));
            boolean longer = "long".equals(call.argument("length"));
            toast = Toast.makeText(context, msg, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
            result.success(true);
        } else if ("cancel".equals(call.method)) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            result.success(true);
        } else {
            result.notImplemented();
        }
    }
}
