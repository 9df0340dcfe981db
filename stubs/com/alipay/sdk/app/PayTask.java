package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Alipay's PayTask (the Alipay SDK, which no registry serves). Like every billing
 * stand-in it answers unpaid: resultStatus 6001, cancelled by the user. Only a test may set it to
 * paid (9000) through {@link #answer}; then, as Alipay's backend would, it first tells the order's
 * notify_url that the trade succeeded.
 */
public class PayTask {
    /** The resultStatus the next payV2 answers; tests alone change it. */
    public static String answer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if ("9000".equals(answer)) notifyPaid(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("result", "");
        result.put("memo", "9000".equals(answer) ? "" : "cancelled");
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        try {
            JSONObject body = new JSONObject().put("trade_status", "TRADE_SUCCESS");
            String url = null;
            for (String pair : orderInfo.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) continue;
                if (kv[0].equals("notify_url")) url = URLDecoder.decode(kv[1], "UTF-8");
                if (kv[0].equals("out_trade_no")) body.put("out_trade_no", kv[1]);
            }
            if (url == null) return;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception ignored) {
        }
    }
}
