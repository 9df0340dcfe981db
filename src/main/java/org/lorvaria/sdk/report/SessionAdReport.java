/*
 * Carries the same ten fields as AdPriceReport and writes them under the same keys, but under
 * report id 84029557. A null adType stays null, and a null adPrice leaves out both price keys.
 */
package org.lorvaria.sdk.report;

import android.annotation.SuppressLint;
import android.os.Bundle;

public final class SessionAdReport extends BaseReport {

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

    public SessionAdReport(
            String sessionId, String lAdposId, String adposId, long takeL,
            Double adPrice, String placementId, String sourceId, Integer adType,
            String did, String oaid) {
        super(84029557);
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

    @SuppressLint("RestrictedApi")
    @Override
    public void fillBundle(Bundle parameter) {
        parameter.putString("sesson_id_s", sessionId);
        parameter.putString("adpos_id_s", adposId);
        parameter.putString("l_adpos_id_s", lAdposId);
        parameter.putLong("take_l", takeL);
        parameter.putString("placement_id_s", placementId);
        parameter.putString("source_id_s", sourceId);
        // adType is stored as text; for example, 2 becomes "2".
        parameter.putString("ad_type_s", adType == null ? null : adType.toString());
        parameter.putString("did_s", did);
        parameter.putString("oaid_s", oaid);

        // One null check covers both price keys, so they are either both present with equal values
        // or both absent.
        if (adPrice != null) {
            parameter.putDouble("ad_price_d", adPrice);
            parameter.putDouble("ad_real_price_d", adPrice);
        }
    }

}
