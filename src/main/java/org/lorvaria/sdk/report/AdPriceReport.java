/*
 * Carries one ad's price and identifiers for report id 84024181. BaseReport.send creates the
 * Bundle, adds the brand, and then calls fillBundle here. Strings go under keys ending in _s,
 * take_l as a long and the price as doubles.
 */
package org.lorvaria.sdk.report;

import android.os.Bundle;

public final class AdPriceReport extends BaseReport {
    public final String sessionId;
    public final String lAdposId;
    public final String adposId;
    public final long takeL;
    public final Double adPrice;
    public final String placementId;
    public final String sourceId;
    public final Integer adType;
    public final String did;
    public final String oaid;


    public AdPriceReport(String sessionId, String lAdposId, String adposId,
                         long takeL, Double adPrice, String placementId, String sourceId,
                         Integer adType, String did, String oaid) {
        // This id goes to SdkFacade.dispatchEvent together with the filled Bundle.
        super(84024181);
        this.sessionId = sessionId;
        this.lAdposId = lAdposId;
        this.adposId = adposId;
        this.takeL = takeL;
        this.adPrice = adPrice;
        this.placementId = placementId;
        this.sourceId = sourceId;
        this.adType = adType;
        this.did = did;
        this.oaid = oaid;
    }

    @Override
    public void fillBundle(Bundle parameter) {
        parameter.putString("sesson_id_s", sessionId);
        parameter.putString("adpos_id_s", adposId);
        parameter.putString("l_adpos_id_s", lAdposId);
        parameter.putLong("take_l", takeL);
        parameter.putString("placement_id_s", placementId);
        parameter.putString("source_id_s", sourceId);
        // adType is stored as text; for example, 3 becomes "3" and null stays null.
        parameter.putString("ad_type_s", adType == null ? null : adType.toString());
        parameter.putString("did_s", did);
        parameter.putString("oaid_s", oaid);
        // When adPrice is null both price keys are left out. When it is set, the same value fills
        // both ad_price_d and ad_real_price_d.
        if (adPrice != null) {
            parameter.putDouble("ad_price_d", adPrice);
        }
        if (adPrice != null) {
            parameter.putDouble("ad_real_price_d", adPrice);
        }
    }
}
