/*
 * Facade singleton for the VIP and refund features. Order paging, refund callback registration,
 * VIP-state refresh and the stats object are forwarded to DownloadInfo.INSTANCE. The refund page
 * and the VIP purchase screen are started through their launchers, and the last chosen product is
 * kept in a static field.
 */
package app.pay.sdk;

import android.content.Context;

import com.ai.vip.activity.VipBuyLauncher;
import com.ai.vip.activity.RefundH5Launcher;
import com.ai.vip.bean.VipOrder;
import com.ai.vip.bean.PageResult;

import presenter.base.RefundCallback;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    /**
     * Static, so it is shared by every caller and replaced on each setVipProduct call.
     */
    private static VipProduct vipProduct;

    private Analytics() {}

    /**
     * Returns null on any failure, since loadOrders catches every exception.
     */
    public final PageResult<VipOrder> getOrders(int page, int count) {
        return DownloadInfo.INSTANCE.loadOrders(page, count);
    }

    public final void addRefundCallback(RefundCallback callback) {
        DownloadInfo.INSTANCE.addCallback(callback);
    }

    public final void refresh() {
        DownloadInfo.INSTANCE.refresh();
    }

    public final void openRefundH5(Context context) {
        RefundH5Launcher.start(context);
    }

    public final void openVipBuy(Context context, String productId) {
        VipBuyLauncher.start(context, productId);
    }

    public final StatsEntry getStats() {
        return DownloadInfo.INSTANCE.getStats();
    }

    /** The goods of the last order placed from the VIP page; null before any. */
    public final VipProduct getVipProduct() {
        return vipProduct;
    }

    public final void setVipProduct(String goodsId) {
        vipProduct = new VipProduct(goodsId);
    }

    public final void removeRefundCallback(RefundCallback callback) {
        DownloadInfo.INSTANCE.removeCallback(callback);
    }
}
