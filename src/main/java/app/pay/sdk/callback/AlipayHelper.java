/*
 * Runs an Alipay payment off the main thread and reports the outcome on the UI thread. doPay
 * parses orderInfo to choose the RSA2 flag, then calls the blocking PayTask.payV2. Any exception
 * there becomes an empty map. handleResult maps an empty result to onError, status "9000" to
 * onSuccess, "6001" to onCancel, and any other status to onError with that status. Every callback
 * may be null.
 */
package app.pay.sdk.callback;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlipayHelper {
    public static final AlipayHelper INSTANCE;

    static {
        AlipayHelper helper = new AlipayHelper();
        INSTANCE = helper;
    }

    private AlipayHelper() {
    }

    public final void pay(Activity activity, String orderInfo, Function0<Unit> onSuccess, Function1<? super String, Unit> onError, Function0<Unit> onCancel) {

        // continueWith runs on Task.UI_THREAD_EXECUTOR so the callbacks can touch views.
        Task.callInBackground(() -> doPay(orderInfo, activity)).continueWith(task -> handleResult(onError, onSuccess, onCancel, task), Task.UI_THREAD_EXECUTOR);
    }

    private static Unit handleResult(Function1 onError, Function0 onSuccess, Function0 onCancel, Task task) {
        Unit unit = null;
        String status;
        PayResult result;
        String message;
        // An empty map means doPay failed or returned nothing. If onError is null, the method
        // falls through and PayResult parses the empty map.
        if (((Map)task.getResult()).isEmpty() && onError != null) {
            onError.invoke("返回数据为空");
            return Unit.INSTANCE;
        }
        result = new PayResult((Map<String, String>) task.getResult());

        status = result.getResultStatus();
        if (Intrinsics.areEqual(status, "9000")) {
            if (onSuccess != null) {
                onSuccess.invoke();
                unit = Unit.INSTANCE;
            }

        } else if (Intrinsics.areEqual(status, "6001")) {
            if (onCancel != null) {
                onCancel.invoke();
                unit = Unit.INSTANCE;
            }

        } else if (onError != null) {
            // The error text is the raw status code, not a readable message.
            message = result.getResultStatus();
            onError.invoke(message);
            unit = Unit.INSTANCE;
        }

        return unit;
    }

    private static Map doPay(String orderInfo, Activity activity) {
        Map payResult;
        Map params;
        String signType;
        try {
            params = OrderInfoParser.parse(orderInfo);
            // Only the exact value "RSA2" sets the second payV2 argument to true. A missing
            // sign_type gives false.
            signType = (String)params.get("sign_type");
            payResult = (new PayTask(activity)).payV2(orderInfo,
                    Intrinsics.areEqual(signType, "RSA2"));

        } catch (Exception e) {
            payResult = MapsKt.emptyMap();
        }
        return payResult;
    }
}
