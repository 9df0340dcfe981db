package app.pay.sdk.callback;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Splits an Alipay order string "k1=v1&k2=v2" into its decoded fields. */
public final class OrderInfoParser {
    private OrderInfoParser() {}

    public static Map<String, String> parse(String orderInfo) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
