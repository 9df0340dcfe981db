/*
 * Marks the start of a purchase pre-request: it stamps the shared time reference and sends a start
 * event.
 */
package app.pay.sdk.ui;

import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class PreRequestStartAction extends Lambda implements Function0 {

    final Ref.LongRef startTime;

    public final void markStart() {
        // This is written before the event is sent so that PreRequestResultCallback, which holds
        // the same reference, measures its time from this point.
        this.startTime.element = System.currentTimeMillis();
        AnalyticsEvent event = new AnalyticsEvent();
        event.name("预请求开始");
        event.build().send();

    }

    @Override
    public Object invoke() {
        markStart();
        return Unit.INSTANCE;
    }

    PreRequestStartAction(Ref.LongRef startTime) {
        super(0);
        this.startTime = startTime;
    }
}
