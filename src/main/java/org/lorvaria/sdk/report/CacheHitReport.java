/*
 * Records a completed load under report id 84030069, the same id LoadFailReport uses. Here
 * result_code_s is fixed at "200", while LoadFailReport sends the code its caller gives. It
 * carries the real price and whether the ad came from the cache, but no source id or ad type.
 */
package org.lorvaria.sdk.report;

import android.os.Bundle;

public final class CacheHitReport extends BaseReport {

    public final String sessionId;
    public final String lAdposId;
    public final String adposId;
    public final long takeL;
    public final String placementId;
    public final Double realPrice;
    public final Boolean fromCache;
    public final String did;
    public final String oaid;

    public CacheHitReport(String sessionId, String lAdposId, String adposId,
                          long takeL, String placementId, Double realPrice,
                          Boolean fromCache, String did, String oaid) {
        super(84030069);
        this.sessionId = sessionId;
        this.lAdposId = lAdposId;
        this.adposId = adposId;
        this.takeL = takeL;
        this.placementId = placementId;
        this.realPrice = realPrice;
        this.fromCache = fromCache;
        this.did = did;
        this.oaid = oaid;
    }

    @Override
    public void fillBundle(Bundle parameter) {
        parameter.putString("sesson_id_s", sessionId);
        parameter.putString("l_adpos_id_s", lAdposId);
        parameter.putString("adpos_id_s", adposId);
        parameter.putLong("take_l", takeL);
        parameter.putString("result_code_s", "200");
        parameter.putString("did_s", did);
        parameter.putString("oaid_s", oaid);
        // fromCache has three states: true gives "1", false gives "0", and null leaves the key
        // out.
        if (fromCache != null) {
            parameter.putString("from_cache_s", fromCache ? "1" : "0");
        }
        parameter.putString("placement_id_s", placementId);
        // The real price key is left out when realPrice is null.
        if (realPrice != null) {
            parameter.putDouble("ad_real_price_d", realPrice);
        }
    }

}
