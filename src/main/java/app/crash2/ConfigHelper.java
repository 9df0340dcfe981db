/*
 * Keeps crash and upload bookkeeping in one private SharedPreferences file, "c_g_s". It holds the
 * crash count and last crash time, the upload time and an uploading flag, a privacy-agreement
 * flag, and the current and previous app version, plus generic int, long and string accessors over
 * the same file. Every method reopens the file from the Context it is given, so each call needs a
 * non-null Context. The last-crash-time, upload-time and privacy setters use commit, which writes
 * before returning; the others use apply, which returns before the write reaches disk.
 */
package app.crash2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 配置信息存储
 */
public final class ConfigHelper { @SuppressLint("ApplySharedPref")
    public static void setLastCrashTime(Context context, long lastCrashTime) {
        final SharedPreferences prefs = context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("l_crash_time", lastCrashTime);
        // commit blocks until the value is stored, so the crash time is written even if the
        // process ends right after this call.
        editor.commit();
    }

    public static int getCrashCount(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE);
        // Returns 0 when no count is stored, including after resetCrashCount has removed the key.
        return prefs.getInt("cc", 0);
    }

    public static void resetCrashCount(Context context) {
        context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).edit().remove("cc").apply();
    }

    public static void incrementCrashCount(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE);
        // Read then write: a stored count of 2 becomes 3, and a missing count becomes 1.
        final int count = prefs.getInt("cc", 0);

        prefs.edit().putInt("cc", count + 1).apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void setPrivacyAgree(Context context, boolean agree) {
        context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).edit().putBoolean("hera_privacy_agree", agree).commit();
    }

    public static String getString(Context context, String key) {
        // Returns null when the key has never been written to "c_g_s".
        return context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setUploadTime(Context context, long uploadTime) {
        final SharedPreferences prefs = context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("u_g_t", uploadTime);
        editor.commit();

    }

    /**
     * The generic accessors share the same file and keys as the named ones, so for example
     * getInt(context, "cc", 0) returns the same value as getCrashCount.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    public static long getUploadTime(Context context) {
        return getLong(context, "u_g_t", 0);
    }

    /**
     * No named setter here writes "e_t", "igc" or "r_u_t"; they read as 0 until something stores
     * them through putInt or putLong with those keys.
     */
    public static long getExpireTime(Context context) {
        return getLong(context, "e_t", 0);
    }

    public static int getInstallCount(Context context) {
        return getInt(context, "igc", 0);
    }

    public static long getUpgradeTime(Context context) {
        return getLong(context, "r_u_t", 0);
    }

    /**
     * reset clears both the crash count and the uploading flag, whereas release clears only the
     * uploading flag.
     */
    public static void reset(Context context) {
        resetCrashCount(context);
        setUploading(context, false);
    }

    public static void setUploading(Context context, boolean uploading) {
        context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE).edit().putBoolean("uploading", uploading).apply();
    }

    public static void release(Context context) {
        setUploading(context, false);
    }

    /**
     * Ignores the context and returns true on every call.
     */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /**
     * 确保App版本号改变的时候更新versionName versionCode字段
     *
     * @param context     上下文
     * @param versionName 新的版本名称
     * @param versionCode 新的版本号
     * @return 首次记录或本地存储的版本号和传进来的版本号不一致时返回true
     */
    public static boolean checkAppVersion(Context context, String versionName, int versionCode) {
        boolean result = false;
        final SharedPreferences prefs = context.getSharedPreferences("c_g_s", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // With stored "1.0"/5, a call with "1.1"/6 writes a_v="1.1", a_v_c=6, l_a_v="1.0",
        // l_a_v_c=5 and returns true; a second call with 6 returns false and changes nothing.
        String lastVersionName = prefs.getString("a_v", null);
        // 第一次
        if (TextUtils.isEmpty(lastVersionName)) {
            editor.putString("a_v", versionName);
            editor.putInt("a_v_c", versionCode);
            result = true;
        } else {
            // Defaults to -1 when a name is stored but no code, so any passed code then counts as
            // a change.
            final int lastVersionCode = prefs.getInt("a_v_c", -1);
            // App版本号变化了
            if (versionCode != lastVersionCode) {
                editor.putString("a_v", versionName);
                editor.putInt("a_v_c", versionCode);
                // 把上一个的版本号和版本名字记住
                editor.putString("l_a_v", lastVersionName);
                editor.putInt("l_a_v_c", lastVersionCode);
                result = true;
            }
        }
        editor.apply();
        return result;
    }
}
