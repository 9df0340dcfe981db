package presenter.base;

import app.pay.sdk.StatsEntry;

/**
 * 退款回调接口
 */
public interface RefundCallback {
    /**
     * 收到结果时的回调
     *
     * @param result 返回结果
     */
    void onStatsUpdated(StatsEntry result);
}
