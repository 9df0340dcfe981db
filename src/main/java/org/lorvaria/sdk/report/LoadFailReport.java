/*
 * Records a failed ad load under report id 84030069, which CacheHitReport shares. It sends the
 * caller's result code and the third party's failure code, both as given strings, and it carries
 * no price or cache flag.
 */
package org.lorvaria.sdk.report;

import android.os.Bundle;

public final class LoadFailReport extends BaseReport {

    public final String sessionId;
    public final String lAdposId;
    public final String adposId;
    public final long takeL;
    public final String resultCode;
    public final String thirdFailedResultCode;
    public final String placementId;
    public final String did;
    public final String oaid;

    public LoadFailReport(String sessionId, String lAdposId, String adposId,
                          long takeL, String resultCode, String thirdFailedResultCode,
                          String placementId, String did, String oaid) {
        super(84030069);
        this.sessionId = sessionId;
        this.lAdposId = lAdposId;
        this.adposId = adposId;
        this.takeL = takeL;
        this.resultCode = resultCode;
        this.thirdFailedResultCode = thirdFailedResultCode;
        this.placementId = placementId;
        this.did = did;
        this.oaid = oaid;
    }

    @Override
    public void fillBundle(Bundle parameter) {
        parameter.putString("sesson_id_s", sessionId);
        parameter.putString("l_adpos_id_s", lAdposId);
        parameter.putString("adpos_id_s", adposId);
        parameter.putLong("take_l", takeL);
        // Neither code is checked, so a null code is stored as a null string value rather than
        // being left out.
        parameter.putString("result_code_s", resultCode);
        parameter.putString("third_failed_result_code_s", thirdFailedResultCode);
        parameter.putString("did_s", did);
        parameter.putString("oaid_s", oaid);
        parameter.putString("placement_id_s", placementId);
    }

}
