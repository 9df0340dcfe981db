package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Alipay's PayTask (the Alipay SDK, which no registry serves). Like every billing
 * stand-in it answers unpaid: resultStatus 6001, cancelled by the user. Only a test may set it to
 * paid (9000) through {@link #answer}.
 */
public class PayTask {
    /** The resultStatus the next payV2 answers; tests alone change it. */
    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "cancelled");
        return result;
    }
}
