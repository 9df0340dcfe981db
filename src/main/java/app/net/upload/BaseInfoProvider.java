package app.net.upload;

import org.json.JSONObject;

import app.util.HttpClientHolder;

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
            HttpClientHolder.fillInfo(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base;
    }

    BaseInfoProvider() {
        super(0);
    }
}
