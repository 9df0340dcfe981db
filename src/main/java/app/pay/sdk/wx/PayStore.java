package app.pay.sdk.wx;

public final class PayStore {
    public static final PayStore INSTANCE = new PayStore();

    private static String partnerKey = "";

    private PayStore() {
    }

    public final String getPartnerKey() {
        return partnerKey;
    }

    public final void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public final void saveAppId(String appId) {
    }

    public final void savePrepayId(String prepayId) {
    }
}
