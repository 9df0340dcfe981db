package org.zenvenix.core.metrics;

/**
 * The two URLs of an ad event: the product's and the advertiser's.
 */
public class AdUrlInfo {
    private final String productUrl;
    private final String advUrl;

    public AdUrlInfo(String productUrl, String advUrl) {
        this.productUrl = productUrl;
        this.advUrl = advUrl;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public String getAdvUrl() {
        return advUrl;
    }
}
