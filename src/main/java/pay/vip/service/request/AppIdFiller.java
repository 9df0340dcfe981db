/*
 * Writes the configured app id into a caller-supplied JSONObject under "appId". A single shared
 * INSTANCE serves as a one-argument function, and getOrders hands it to RequestExecutor.execute.
 */
package pay.vip.service.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.sdk.AppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AppIdFiller extends Lambda implements Function1 {
    public static final AppIdFiller INSTANCE = new AppIdFiller();

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not a JSONObject.
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject params) {
        try {
            // The app id is read from AppInfo on every call, not cached.
            params.put("appId", AppInfo.INSTANCE.getConfig().getAppId());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    AppIdFiller() {
        super(1);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
