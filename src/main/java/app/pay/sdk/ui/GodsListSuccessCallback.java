/*
 * Answers the web page's goods-list request with the loaded list and the host's equity name, then
 * sends a success-typed analytics event whose duration runs from the request start time to now.
 */
package app.pay.sdk.ui;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.HashMap;

import vip.refund.config.HostConfig;
import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class GodsListSuccessCallback extends Lambda implements Function1 {

    final IAPCommonApi.IAPCallback callback;
    final long startTime;

    @Override
    public Object invoke(Object goodsList) {
        report((String) goodsList);
        return Unit.INSTANCE;
    }

    public final void report(String goodsList) {
        HashMap<String, Object> map = new HashMap<>();
        // The list is passed on as the raw string it arrives as, with no parsing, so its format is
        // whatever the presenter loaded.
        map.put("list", goodsList);
        map.put("equityName", HostConfig.INSTANCE.getEquityName());

        IAPResult result = IAPResult.success(map);
        this.callback.onResult(result);

        AnalyticsEvent event = new AnalyticsEvent();
        event.type("成功");
        // For example, a start time of 1000 and a current time of 1350 give a duration of 350 ms.
        event.duration(System.currentTimeMillis() - this.startTime);
        event.build().send();
    }

    GodsListSuccessCallback(IAPCommonApi.IAPCallback callback, long startTime) {
        super(1);
        this.callback = callback;
        this.startTime = startTime;
    }
}
