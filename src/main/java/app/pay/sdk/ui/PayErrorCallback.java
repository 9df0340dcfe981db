/*
 * Handles a failed third-party payment from the presenter's buyGoods. It shows the message as a
 * short toast while the fragment still has an activity, and always sends a failure-typed
 * payment-result event with the message as its category.
 */
package app.pay.sdk.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PayErrorCallback extends Lambda implements Function1 {

    final VipWebFragment fragment;

    @Override
    public Object invoke(Object message) {
        report((String) message);
        return Unit.INSTANCE;
    }

    public final void report(String message) {
        FragmentActivity activity = fragment.getActivity();
        // The activity is null once the fragment is detached; the toast is then skipped, but the
        // event below is still sent.
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        AnalyticsEvent event = new AnalyticsEvent();
        event.name("三方支付结果");
        event.type("失败");
        event.category(message);
        event.build().send();
    }

    PayErrorCallback(VipWebFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
