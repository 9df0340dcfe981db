/*
 * Static helpers send diagnostic events, such as error codes, check results and HTTP timings,
 * through one shared PacketWriter that is built on first use. Each helper first checks its
 * FeatureChecks gate, and error codes also need the debug-logger FeatureSwitch. When a check
 * fails, the helper returns silently. Otherwise it fills a Bundle with suffixed keys and records
 * it under a fixed event code on a prepared EventSink. ActivityTracker uses the same writer
 * through getEventLogger.
 */
package org.zenvenix.core2.DeviceIds;

import android.os.Bundle;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core2.FeatureSwitch;
import org.zenvenix.core2.analytics.event.tracker.EventSink;
import org.zenvenix.core2.analytics.event.tracker.PacketWriter;
import org.zenvenix.core.support.FeatureChecks;

public class DataException {
    /**
     * Volatile so the double-checked locking in getEventLogger gives other threads a fully built
     * writer.
     */
    private static volatile PacketWriter eventLogger;

    public static void reportErrorCode(int code, Bundle params) {
        // Both checks must pass: the debug-logger switch must be on, and the context check must
        // allow it.
        if (!FeatureSwitch.ENABLE_DEBUG_LOGGER.isEnabled() || !FeatureChecks.isAllowedByContext(SdkFacade.getContext())) {
            return;
        }
        // A non-null bundle is changed in place, so the caller's bundle gains error_code_l.
        if (params == null) {
            params = new Bundle();
        }
        params.putInt("error_code_l", code);
        EventSink sink = getEventLogger().toEventSink();
        sink.prepare();
        sink.record(67253109, params);
    }

    /**
     * The read without the lock skips locking once the writer is set, and the second check inside
     * the lock stops two racing threads from each creating one.
     */
    public static PacketWriter getEventLogger() {
        if (eventLogger == null) {
            synchronized (DataException.class) {
                if (eventLogger == null) {
                    eventLogger = PacketWriter.create("AlexSDK");
                }
            }
        }
        return eventLogger;
    }

    /**
     * Gated by isAllowed alone, without the debug switch; all five strings are stored as given,
     * nulls included.
     */
    public static void reportCheck(String eventId, String recordAttr, String errorType, String errorInfo, String checkType) {
        if (!FeatureChecks.isAllowed(SdkFacade.getContext())) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("event_id_s", eventId);
        params.putString("attr_key_s", recordAttr);
        params.putString("error_type_s", errorType);
        params.putString("error_info_s", errorInfo);
        params.putString("check_type_s", checkType);
        EventSink sink = getEventLogger().toEventSink();
        sink.prepare();
        sink.record(67276405, params);
    }

    /**
     * Sends the same event as reportErrorCode, with only the code in a new bundle.
     */
    public static void reportCode(int code) {
        if (!FeatureSwitch.ENABLE_DEBUG_LOGGER.isEnabled() || !FeatureChecks.isAllowedByContext(SdkFacade.getContext())) {
            return;
        }
        Bundle params = new Bundle();
        params.putInt("error_code_l", code);
        EventSink sink = getEventLogger().toEventSink();
        sink.prepare();
        sink.record(67253109, params);
    }

    /**
     * Gated by upload permission; timings, sizes and strings are stored as passed, with no unit
     * conversion.
     */
    public static void reportHttp(String id, String url, int networkType, int attempts, long dnsMs, long connectingMs, long connectedMs, long totalMs, String resultCode, String failMsg, long headerWriteMs, long bodyWriteMs, long bodySendBytes, long headerReadMs, long bodyReadMs, long bodyRecvBytes, String httpCode, String headers, String finalUrl) {
        if (!FeatureChecks.isUploadAllowed(SdkFacade.getContext())) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("id_s", id);
        params.putString("url_s", url);
        params.putInt("network_type_l", networkType);
        params.putInt("req_count_l", attempts);
        params.putLong("dns_time_l", dnsMs);
        params.putLong("connecting_time_l", connectingMs);
        params.putLong("connected_time_l", connectedMs);
        params.putLong("total_time_l", totalMs);
        params.putString("result_code_s", resultCode);
        params.putString("fail_msg_s", failMsg);
        params.putLong("req_header_time_l", headerWriteMs);
        params.putLong("req_body_time_l", bodyWriteMs);
        params.putLong("req_body_size_l", bodySendBytes);
        params.putLong("res_header_time_l", headerReadMs);
        params.putLong("res_body_time_l", bodyReadMs);
        params.putLong("res_body_size_l", bodyRecvBytes);
        params.putString("http_code_s", httpCode);
        params.putString("header_param_s", headers);
        params.putString("final_url_s", finalUrl);
        EventSink sink = getEventLogger().toEventSink();
        sink.prepare();
        sink.record(84017781, params);
    }
}
