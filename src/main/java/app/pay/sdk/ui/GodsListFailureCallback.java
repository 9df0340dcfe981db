/*
 * Fails the web page's goods-list request with the load failure reason, then sends a failure-typed
 * analytics event timed from the start of the request. godsList passes the same callback and start
 * time to GodsListSuccessCallback.
 */
package app.pay.sdk.ui;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GodsListFailureCallback extends Lambda implements Function1 {

    final IAPCommonApi.IAPCallback callback;
    final long startTime;


    @Override
    public Object invoke(Object reason) {
        // The argument must be a String or null; any other type throws ClassCastException.
        report((String) reason);
        return Unit.INSTANCE;
    }

    public final void report(String reason) {
        // A null reason is sent to the page as an empty string, but the analytics category below
        // still gets the raw value, which may be null.
        IAPResult result = IAPResult.fail(reason != null ? reason : "");
        this.callback.onResult(result);

        AnalyticsEvent event = new AnalyticsEvent();
        event.type("失败");
        event.duration(System.currentTimeMillis() - this.startTime);
        event.category(reason);
        event.build().send();
    }

    GodsListFailureCallback(IAPCommonApi.IAPCallback callback, long startTime) {
        // Arity 1 matches Function1.
        super(1);
        this.callback = callback;
        this.startTime = startTime;
    }
}
