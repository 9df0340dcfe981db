/*
 * Adapts four no-argument callbacks into the one-argument function the ad requester calls with a
 * ShowController. When invoked, it fires onShown at once, attaches a listener that forwards
 * dismissal and failure, then asks the controller to show and fires onReady from the show
 * callback.
 */
package com.ai.aigc_avatars.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.synovan.core.ad.AdListener;
import org.synovan.show.controller.ShowCallback;
import org.synovan.show.controller.ShowController;
import org.synovan.show.controller.ShowModuleHolder;

final class ShowHandler extends Lambda implements Function1 {
    private final Function0<Unit> onShown;
    private final Function0<Unit> onDismissed;
    private final Function0<Unit> onFailed;
    private final Function0<Unit> onReady;
    ShowHandler(Function0<Unit> onShown, Function0<Unit> onDismissed, Function0<Unit> onFailed, Function0<Unit> onReady){
        super(1);
        this.onShown = onShown;
        this.onDismissed = onDismissed;
        this.onFailed = onFailed;
        this.onReady = onReady;
    }

    /**
     * onShown runs before the listener is set and before show, so it fires even if the ad later
     * fails; onReady waits for the ShowCallback instead.
     */
    public final void bind(ShowController $this$bind) {
        this.onShown.invoke();
        $this$bind.setListener(new AdListener() {
            @Override
            public void onAdDismissed() {
                ShowHandler.this.onDismissed.invoke();
            }

            @Override
            public void onAdFailed() {
                ShowHandler.this.onFailed.invoke();
            }

            // Clicks, impressions and loads are received but not forwarded to any caller callback.
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        $this$bind.show(new ShowCallback() {
            @Override
            public void onShow(ShowModuleHolder holder) {
                ShowHandler.this.onReady.invoke();
            }
        });
    }

    @Override
    public Object invoke(Object controller) {
        // The cast throws ClassCastException if anything other than a ShowController is passed in.
        this.bind((ShowController)controller);
        return Unit.INSTANCE;
    }
}
