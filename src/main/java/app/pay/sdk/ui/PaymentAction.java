/*
 * Success path for presenter.buyGoods: it asks the presenter to check the VIP equity, passing
 * PurchaseSuccessAction to run once the equity is granted. It then sends a success-typed
 * payment-result event.
 */
package app.pay.sdk.ui;

import androidx.fragment.app.FragmentActivity;

import app.vip.core.presenter.VipCyclePayPresenter;
import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaymentAction extends Lambda implements Function0 {

    final VipWebFragment fragment;
    final FragmentActivity activity;

    PaymentAction(VipWebFragment fragment, FragmentActivity activity) {
        super(0);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.onPaid();
        return Unit.INSTANCE;
    }

    public final void onPaid() {

        VipCyclePayPresenter presenter = VipWebFragment.getPresenter(fragment);
        // getPresenter returns the fragment's field, which stays null until initPresenter runs;
        // the equity check is then skipped but the event is still sent.
        if (presenter != null) {
            presenter.checkVipEquityAfterPaySuccess(new PurchaseSuccessAction(fragment, activity));
        }

        AnalyticsEvent event = new AnalyticsEvent();
        event.name("三方支付结果");
        event.type("成功");
        event.build().send();
    }
}
