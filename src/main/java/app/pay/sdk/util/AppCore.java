package app.pay.sdk.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import app.pay.sdk.wx.PayStore;

/** WeChat pay request helpers: a random nonce and the MD5 sign with the merchant key. */
public final class AppCore {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AppCore() {}

    public static String nonce() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    /** "k1=v1&...&key=partnerKey" over the keys in order, MD5, upper-case hex. */
    public static String sign(TreeMap<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(PayStore.INSTANCE.getPartnerKey());
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
