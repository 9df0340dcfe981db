package app.pay.sdk.callback;

import java.util.Map;

/** Alipay's payV2 answer: resultStatus, result and memo. */
public final class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> raw) {
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
    }

    public String getResultStatus() { return resultStatus; }

    public String getResult() { return result; }

    public String getMemo() { return memo; }
}
