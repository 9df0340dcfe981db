package org.zenvenix.core2.DeviceIds;

import android.os.Bundle;

import org.zenvenix.core2.SdkFacade;

/**
 * The stats SDK's reports about itself, logged like any module's events under "AlexSDK".
 */
public final class MetricsReporter {

    private static final MetricsReporter INSTANCE = new MetricsReporter();

    private MetricsReporter() {
    }

    public static MetricsReporter getInstance() {
        return INSTANCE;
    }

    /** An event of the stats SDK itself (process start, heartbeat, counts). */
    public void post(int eventId, Bundle bundle) {
        SdkFacade.getLogEvent("AlexSDK").send(eventId, bundle);
    }

    public void report(int eventId, Bundle bundle) {
        post(eventId, bundle);
    }

    public void reportEventName(String eventName) {
        app.service.VipCyclePayPresenter.getInstance().reportEventName(eventName);
    }

    private static final android.util.SparseIntArray codes = new android.util.SparseIntArray();

    /**
     * A result code of the SDK's own work (upload results, refused sends), counted per code. It is
     * not logged as an event, so a failing upload can't start another upload.
     */
    public static void record(int code, Bundle bundle) {
        synchronized (codes) {
            codes.put(code, codes.get(code) + 1);
        }
    }

    public static void send(int code, Bundle bundle) {
        record(code, bundle);
    }

    public static void recordCode(int code) {
        record(code, null);
    }

    public static void reportEvent(int code) {
        record(code, null);
    }

    public static void recordEvent(int code) {
        record(code, null);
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
