/*
 * Despite its name, this is a report with the same ten fields and Bundle keys as AdPriceReport,
 * sent under report id 84029813. It is filled and dispatched through BaseReport.send like the
 * other reports.
 */
package org.lorvaria.sdk.report;

import android.os.Bundle;

public final class VipCyclePayPresenter extends BaseReport {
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

    public VipCyclePayPresenter(final String sessionId, final String lAdposId, final String adposId, final long takeL,
                                final Double adPrice, final String placementId, final String sourceId, final Integer adType,
                                final String did, final String oaid) {
        super(84029813);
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
    public void fillBundle(final Bundle parameter) {
        parameter.putString("sesson_id_s", this.sessionId);
        parameter.putString("adpos_id_s", this.adposId);
        parameter.putString("l_adpos_id_s", this.lAdposId);
        parameter.putLong("take_l", this.takeL);
        parameter.putString("placement_id_s", this.placementId);
        parameter.putString("source_id_s", this.sourceId);
        // adType is stored as text and null stays null; for example, 5 becomes "5".
        parameter.putString("ad_type_s", this.adType == null ? null : this.adType.toString());
        parameter.putString("did_s", this.did);
        parameter.putString("oaid_s", this.oaid);
        // When adPrice is set, the same value goes under both ad_price_d and ad_real_price_d. When
        // it is null, neither key is written.
        if (this.adPrice != null) {
            parameter.putDouble("ad_price_d", this.adPrice);
        }
        if (this.adPrice != null) {
            parameter.putDouble("ad_real_price_d", this.adPrice);
        }
    }

}
