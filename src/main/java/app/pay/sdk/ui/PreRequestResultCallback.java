/*
 * Sends the pre-request outcome as an analytics event, timed from the shared start reference that
 * PreRequestStartAction fills in.
 */
package app.pay.sdk.ui;

import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PreRequestResultCallback extends Lambda implements Function1 {
    final Ref.LongRef startTime;

    @Override
    public Object invoke(Object result) {
        report((Boolean) result);
        return Unit.INSTANCE;
    }

    public final void report(boolean isSuccess) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.name("预请求结果");
        event.type(String.valueOf(isSuccess));
        // If the start action never ran, element is still 0, so the duration is the whole current
        // epoch time in milliseconds.
        event.duration(System.currentTimeMillis() - this.startTime.element);
        event.build().send();
    }

    PreRequestResultCallback(Ref.LongRef startTime) {
        super(1);
        this.startTime = startTime;
    }

}
