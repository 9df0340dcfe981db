/*
 * Process-wide static holder for WeChat pay values. Each field is "" until WxPayHelper.pay or
 * buildRequest writes it, and later calls overwrite earlier ones.
 */
package app.pay.sdk.wx;

public final class PayStore {
    public static final PayStore INSTANCE = new PayStore();

    private static String partnerKey = "";
    private static String appId = "";
    private static String prepayId = "";

    private PayStore() {
    }

    public final String getPartnerKey() {
        return partnerKey;
    }

    /**
     * Writes the static field, so every caller sees the new key.
     */
    public final void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public final void saveAppId(String appId) {
        PayStore.appId = appId;
    }

    public final String getAppId() {
        return appId;
    }

    public final void savePrepayId(String prepayId) {
        PayStore.prepayId = prepayId;
    }

    public final String getPrepayId() {
        return prepayId;
    }
}
