/*
 * Builds the service URLs that the VIP and refund calls use. Defaults come from the current app's
 * domain and settings, read once when the class loads. Each host getter asks Bridge for an
 * override in the vip_common_host.prop group and falls back to the default when it returns null.
 * Most endpoint getters append a fixed path to the shared base from resolveBaseUrl.
 */
package vip.refund.config;

import app.pay.sdk.AppInfo;
import org.zenvenix.core.SdkFacade;
import org.dorravio.privacy.Bridge;

/**
 * 主机地址配置
 * 管理退款接口与 IAP 接口的地址，可由配置项覆盖
 */
public final class HostConfig {

    public static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    // 默认域名
    private static final String
            REFUND_DEFAULT_HOST = "https://refund." + AppInfo.INSTANCE.current().getDomain();
    /**
     * Ends in "/", so the paths appended below start without one; an override under vip.host must
     * also end in "/" for the joined URLs to be well formed.
     */
    private static String iapBaseUrl = "https://iap-api." + AppInfo.INSTANCE.current().getDomain() + "/";

    private static final String
            defaultLpUrl = AppInfo.INSTANCE.current().getDefaultApiUrl();

    private String resolveBaseUrl() {
        // The null check covers a Bridge that returns null despite the supplied default.
        String val = Bridge.INSTANCE.getString("vip_common_host.prop", "vip.host", iapBaseUrl);
        return val != null ? val : iapBaseUrl;
    }

    /**
     * 获取退款接口的完整地址
     */
    public String getRefundApiUrl() {
        return resolveBaseUrl() + "stream/v2/refund/";
    }

    /**
     * 获取退款服务的主机地址
     */
    public String getRefundHostUrl() {
        String val = Bridge.INSTANCE.getString("vip_common_host.prop", "refund.host", REFUND_DEFAULT_HOST);
        return val != null ? val : REFUND_DEFAULT_HOST;
    }

    /**
     * 获取 stream/v3/has 接口的完整地址
     */
    public String getVipHasUrl() {
        return resolveBaseUrl() + "stream/v3/has/";
    }

    /**
     * 获取周期购买接口的完整地址
     */
    public String getCycleBuyUrl() {
        return resolveBaseUrl() + "stream/cycle/buy";
    }

    /**
     * 获取商品接口的完整地址
     */
    public String getGoodsUrl() {
        return resolveBaseUrl() + "stream/v2/goods";
    }

    /**
     * 获取订单列表接口的完整地址
     */
    public String getOrderListUrl() {
        return resolveBaseUrl() + "stream/v1/orderList/";
    }

    /**
     * 获取购买接口的完整地址
     */
    public String getBuyUrl() {
        return resolveBaseUrl() + "stream/v2/buy";
    }

    /**
     * 仅在 isDebugMode() 为真时允许由配置项覆盖默认地址
     */
    public String getPayUrl() {
        String url = defaultLpUrl;
        // Outside debug mode the override is never read, so the app's default API URL is used.
        if (SdkFacade.isDebugMode()) {
            String custom = Bridge.INSTANCE.getString("lpHcgg", null, defaultLpUrl);
            url = custom != null ? custom : defaultLpUrl;
        }
        return url;
    }

    /** The equity whose goods the VIP page sells; groups under other names are dropped. */
    public String getEquityName() {
        // Read on each call, not cached, so it follows whichever app info is current.
        return AppInfo.INSTANCE.current().getEquityName();
    }

    /**
     * 获取H5地址
     */
    public String getH5Url() {
        // The default is read from AppInfo twice: once as the fallback argument and again if
        // Bridge returns null.
        String val = Bridge.INSTANCE.getString("vip_common_host.prop", "vip.h5.url", AppInfo.INSTANCE.current().getH5Url());
        return val != null ? val : AppInfo.INSTANCE.current().getH5Url();
    }
}
