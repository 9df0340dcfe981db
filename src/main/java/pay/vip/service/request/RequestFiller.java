/*
 * Writes a request body into a JSONObject in a fixed order: the fields captured at construction, a
 * timestamp taken at fill time, the nested baseParam object, and then every extras entry. Because
 * extras are written last, any extras key equal to one of the fixed keys replaces that key's
 * value.
 */
package pay.vip.service.request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RequestFiller extends Lambda implements Function1 {
    final String appId;
    final String signature;
    final String userId;
    final String channelId;
    final String goodsId;
    final JSONObject baseParam;
    final Map<String, String> extras;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject params) {
        try {
            params.put("appId", this.appId);
            params.put("signature", this.signature);
            params.put("userId", this.userId);
            params.put("channelId", this.channelId);
            params.put("goodsId", this.goodsId);
            // For fillers built by pay, extras holds its own "timestamp" string. That string
            // replaces this long in the final object, so the value sent is the one that was
            // signed.
            params.put("timestamp", System.currentTimeMillis());
            params.put("baseParam", this.baseParam);
            // Extras can also add keys not written above, such as cycleGoodsId from pay.
            for (var entry : this.extras.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    RequestFiller(String appId, String signature, String userId, String channelId, String goodsId, JSONObject baseParam, Map<String, String> extras) {
        super(1);
        this.appId = appId;
        this.signature = signature;
        this.userId = userId;
        this.channelId = channelId;
        this.goodsId = goodsId;
        this.baseParam = baseParam;
        this.extras = extras;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
