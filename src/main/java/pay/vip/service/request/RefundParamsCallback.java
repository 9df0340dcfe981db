/*
 * Carries the signature values from RefundApi.requestRefund together with the order and the user's
 * contact details, and writes them as the refund request's JSON body when the executor invokes it
 * with that object. The refund type is always written as the constant 6.
 */
package pay.vip.service.request;

import com.ai.vip.bean.VipOrder;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class RefundParamsCallback extends Lambda implements Function1 {
    final long timestamp;
    final String signature;
    final String appId;
    final VipOrder order;
    final String userName;
    final String phone;
    final String appName;
    final int refundReason;
    final String suggestion;

    RefundParamsCallback(long ts, String sig, String appId, VipOrder vip, String name, String phone,
                         String app, int reason, String suggestion) {
        super(1);
        this.timestamp = ts;
        this.signature = sig;
        this.appId = appId;
        this.order = vip;
        this.userName = name;
        this.phone = phone;
        this.appName = app;
        this.refundReason = reason;
        this.suggestion = suggestion;
    }

    @Override
    public Object invoke(Object p1) {
        // Any argument that is not a JSONObject fails this cast with ClassCastException.
        fillParams((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject params) {
        try {
            params.put("timestamp", timestamp);
            params.put("signature", signature);
            params.put("appId", appId);
            // order must be non-null here, otherwise getChannelId throws NullPointerException
            // after timestamp, signature and appId are already in params and before any later
            // field is written.
            params.put("payChannelId", order.getChannelId());
            params.put("orderId", order.getOrderId());
            params.put("userName", userName);
            params.put("phone", phone);
            params.put("appName", appName);
            params.put("refundReason", refundReason);
            params.put("refundType", 6);
            params.put("suggestOrComplaints", suggestion);
        } catch (JSONException e) {
            // JSONException is rethrown unwrapped, so callers see the checked exception itself
            // rather than a RuntimeException wrapper.
            throw sneakyThrow(e);
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
