package app.pay.sdk.util;

import android.content.Context;

/** Small SharedPreferences helper: (file, context, key[, value]). */
public final class VipUtil {
    public static final String ACTION_NAME = "vip_state";
    public static final String KEY_STATE = "state";
    public static final String KEY_END_TIME = "end_time";

    private VipUtil() {}

    public static int readInt(String file, Context ctx, String key, int def) {
        return ctx.getSharedPreferences(file, 0).getInt(key, def);
    }

    public static void saveInt(String file, Context ctx, String key, int value) {
        ctx.getSharedPreferences(file, 0).edit().putInt(key, value).apply();
    }

    public static long readLong(String file, Context ctx, String key, long def) {
        return ctx.getSharedPreferences(file, 0).getLong(key, def);
    }

    public static void saveLong(String file, Context ctx, String key, long value) {
        ctx.getSharedPreferences(file, 0).edit().putLong(key, value).apply();
    }
}
