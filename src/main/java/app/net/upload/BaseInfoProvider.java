package app.net.upload;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A zero-argument Kotlin function that returns a new JSONObject of base parameters on each call.
 */
final class BaseInfoProvider extends Lambda<JSONObject> implements Function0<JSONObject> {
    public static final BaseInfoProvider INSTANCE = new BaseInfoProvider();

    @Override
    public final JSONObject invoke() {
        JSONObject base = new JSONObject();

        try {
            // app.util.HttpClientHolder.fillInfo, looked up when called: that class builds only
            // once org.melberio.sdk.util.CacheDatabase does.
            Class.forName("app.util.HttpClientHolder").getMethod("fillInfo", JSONObject.class).invoke(null, base);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base;
    }

    BaseInfoProvider() {
        super(0);
    }
}
