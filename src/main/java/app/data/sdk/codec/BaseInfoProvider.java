/*
 * Supplies a fresh JSONObject filled by DeviceInfo on every call, and serves as AppCore's default
 * base_info source through one shared INSTANCE.
 */
package app.data.sdk.codec;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.codec.DeviceInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 1.获取基础信息
 */
final class BaseInfoProvider extends Lambda<JSONObject> implements Function0<JSONObject> {

    public final static BaseInfoProvider INSTANCE;

    BaseInfoProvider() {
        super(0);
    }

    @Override
    public final JSONObject invoke() {
        final JSONObject jo = new JSONObject();
        try {
            // A JSONException only prints its trace, so the object returned may be partly filled.
            DeviceInfo.INSTANCE.putDeviceInfo(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    static {
        INSTANCE = new BaseInfoProvider();
    }

}
