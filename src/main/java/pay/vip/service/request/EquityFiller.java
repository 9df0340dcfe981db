/*
 * Writes into a JSONObject a timestamp, signature and app id fixed when the filler is built, plus
 * an equity name read from HostConfig at fill time. getRights builds one per request from the
 * values it has just signed.
 */
package pay.vip.service.request;

import org.json.JSONException;
import org.json.JSONObject;

import vip.refund.config.HostConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EquityFiller extends Lambda implements Function1 {
    final long timestamp;
    final String signature;
    final String appId;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject params) {
        try {
            // The timestamp goes in as a JSON number, while getRights signed its decimal string
            // form.
            params.put("timestamp", this.timestamp);
            params.put("signature", this.signature);
            params.put("appId", this.appId);
            params.put("equityName", HostConfig.INSTANCE.getEquityName());
        } catch (JSONException e) {
            // A JSONException leaves fill unchecked, so callers of invoke get it without any
            // throws clause.
            throw sneakyThrow(e);
        }
    }

    EquityFiller(long timestamp, String signature, String appId) {
        super(1);
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
