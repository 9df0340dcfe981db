package app.pay.sdk;

/** The goods last ordered on the VIP page. */
public final class VipProduct {
    private final String productId;

    public VipProduct(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
