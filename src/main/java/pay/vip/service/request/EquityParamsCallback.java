/*
 * Holds the signed query values for one order-list page and writes them into the request's JSON
 * body when the request executor invokes it with that object. The body also carries an empty
 * equityId and the configured equity name.
 */
package pay.vip.service.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.refund.config.HostConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class EquityParamsCallback extends Lambda implements Function1 {
    final long timestamp;
    final String signature;
    final String appId;
    final String userId;
    final int page;
    final int pageSize;

    EquityParamsCallback(long timestamp, String signature, String appId, String userId, int page, int pageSize) {
        super(1);
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a JSONObject; any other type fails the cast with
        // ClassCastException.
        fillParams((JSONObject) p1);
        return Unit.INSTANCE;
    }

    public final void fillParams(JSONObject params) {
        try {
            params.put("equityId", "");
            params.put("timestamp", timestamp);
            params.put("signature", signature);
            params.put("appId", appId);
            params.put("userId", userId);
            params.put("page", page);
            params.put("pageSize", pageSize);
            // The equity name is read when the body is filled, not when the callback is built, and
            // it is not among the values RefundApi.fetchPage signed.
            params.put("equityName", HostConfig.INSTANCE.getEquityName());
        } catch (JSONException e) {
            // The checked JSONException leaves unwrapped; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the cast is unchecked and the
        // original exception propagates as-is.
        throw (T) thrown;
    }
}
