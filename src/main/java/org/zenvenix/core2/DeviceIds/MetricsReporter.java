package org.zenvenix.core2.DeviceIds;

import android.os.Bundle;

import org.zenvenix.core2.SdkFacade;

/**
 * The stats SDK's reports about itself, logged like any module's events under "AlexSDK".
 */
public final class MetricsReporter {

    private MetricsReporter() {
    }

    /**
     * A parameter or event the checks refused: the same fields as DataException.reportCheck.
     */
    public static void report(String eventId, String recordAttr, String errorType, String errorInfo, String checkType) {
        Bundle params = new Bundle();
        params.putString("event_id_s", eventId);
        params.putString("attr_key_s", recordAttr);
        params.putString("error_type_s", errorType);
        params.putString("error_info_s", errorInfo);
        params.putString("check_type_s", checkType);
        SdkFacade.getLogEvent("AlexSDK").send(67276405, params);
    }
}
