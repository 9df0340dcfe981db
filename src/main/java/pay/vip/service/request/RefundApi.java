/*
 * Builds and sends the two refund-service calls: an order-list page and a refund submission. Each
 * call reads the current app id and user id, signs a timestamped, key-sorted parameter map, then
 * hands the URL, a params callback carrying that signature, and a response converter to
 * RequestExecutor, returning the converted result. Both URL fields are fixed at construction.
 */
package pay.vip.service.request;

import com.ai.vip.bean.VipOrder;
import com.ai.vip.bean.PageResult;
import com.ai.vip.bean.RefundInfo;

import java.util.Map;
import java.util.SortedMap;

import app.data.codec.RequestExecutor;
import com.ai.vip.util.NetworkUtils;
import app.pay.sdk.AppInfo;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 退款相关 API 的封装类
 * 封装订单列表查询与退款申请两个接口
 */
public final class RefundApi {

    /**
     * Prefix for refund submission; requestRefund appends the user id to it.
     */
    private String basePath;
    private String listUrl;

    /**
     * 创建 API 实例，指定退款地址与订单列表地址
     */
    public RefundApi(String refund, String list) {
        // Null arguments become empty strings, so later concatenation never produces the text
        // "null".
        this.basePath = refund != null ? refund : "";
        this.listUrl = list != null ? list : "";
    }

    /**
     * 查询订单列表
     *
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    public PageResult<VipOrder> fetchPage(int pageNum, int pageSize) {
        long ts = System.currentTimeMillis();
        String appId = AppInfo.INSTANCE.current().getAppId();
        String userId = AppInfo.INSTANCE.current().getUserId();
        // A missing user id becomes an empty string, so the signed map and the request body carry
        // the same value.
        if (userId == null) userId = "";

        Map<String, String> params = MapsKt.mapOf(
                TuplesKt.to("equityId", ""),
                TuplesKt.to("timestamp", String.valueOf(ts)),
                TuplesKt.to("appId", appId),
                TuplesKt.to("userId", userId),
                TuplesKt.to("page", String.valueOf(pageNum)),
                TuplesKt.to("pageSize", String.valueOf(pageSize))
        );
        // Sorting by key gives sign a stable order: appId, equityId, page, pageSize, timestamp,
        // userId.
        SortedMap<String, String> sorted = MapsKt.toSortedMap(params);
        String sig = NetworkUtils.INSTANCE.sign(sorted);
        // The callback gets the same ts, appId, userId, page and size that were signed, plus the
        // signature itself.
        return RequestExecutor.request(listUrl, new EquityParamsCallback(ts, sig, appId, userId, pageNum, pageSize), EquityListConverter.INSTANCE);
    }

    /**
     * 提交退款申请
     *
     * @param vipOrder    VIP 订单信息
     * @param userName    退款人姓名
     * @param phone       联系电话
     * @param appName     应用名称
     * @param refundReason 退款原因
     * @param suggestOrComplaints 建议或投诉
     */
    public RefundInfo requestRefund(VipOrder vipOrder, String userName, String phone, String appName,
                             int refundReason, String suggestOrComplaints) {
        long ts = System.currentTimeMillis();
        String appId = AppInfo.INSTANCE.current().getAppId();
        String userId = AppInfo.INSTANCE.current().getUserId();
        if (userId == null) userId = "";

        // Only timestamp, appId and userId are signed here; the order and contact fields go into
        // the body without being part of the signature.
        Map<String, String> params = MapsKt.mapOf(
                TuplesKt.to("timestamp", String.valueOf(ts)),
                TuplesKt.to("appId", appId),
                TuplesKt.to("userId", userId)
        );
        SortedMap<String, String> sorted = MapsKt.toSortedMap(params);
        String sig = NetworkUtils.INSTANCE.sign(sorted);
        // With basePath "refund/" and user id "42" the URL is "refund/42"; with no user id it is
        // basePath alone.
        return RequestExecutor.request(basePath + userId, new RefundParamsCallback(ts, sig, appId,
                vipOrder, userName, phone, appName, refundReason, suggestOrComplaints), RefundConverter.INSTANCE);
    }

    /**
     * 默认参数构造：mask 中置位的参数取 null
     */
    public RefundApi(String refund, String list, int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument bridge: bit 1 replaces refund and bit 2 replaces list with null,
        // which the main constructor turns into empty strings; mask 3 gives two empty URLs.
        this((mask & 1) != 0 ? null : refund, (mask & 2) != 0 ? null : list);
    }
}
