package org.melberio.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.welbetra.support.HashUtil;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.melberio.core.data.ShareDataStore;
import org.melberio.sdk.SdkFacade;
import org.zenvenix.core.net.NetworkUtil;
import org.welbetra.support.CryptoUtil;
import org.welbetra.support.DeviceIdProvider;
import org.welbetra.support.DeviceUtils;
import org.welbetra.support.UrlParamsBuilder;

public class RequestParams {

    /**
     * Delegates with throwError false, so any launch failure is silently dropped.
     */
    @Deprecated
    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    /**
     * Does nothing when context or intent is null. With throwError true the caught exception is
     * rethrown; otherwise it is swallowed.
     */
    @Deprecated
    public static void startActivity(Context context, Intent intent, boolean throwError) {
        if (context != null && intent != null) {
            // 非context为Activity
            if (!(context instanceof Activity)) {
                // A non-Activity context needs a new task to start an activity. This flag is added
                // to the caller's own intent object.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                if (throwError) {
                    throw e;
                }
            }
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode, false);
    }

    /**
     * A null activity or intent makes this a no-op. The result comes back to that activity under
     * requestCode.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean throwError) {
        if (activity != null && intent != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception e) {
                if (throwError) {
                    throw e;
                }
            }
        }
    }

    /**
     * If the configured lookup throws, including when the config is null, a reflective static call
     * is tried. Returns null if both fail.
     */
    public static synchronized String getClientId(Context context) {
        String clientId;
        try {
            clientId = SdkFacade.getConfig().getClientId();
        } catch (Exception e) {
            try {
                clientId = (String) AppCore.invokeStatic("org.homeplanet.sharedpref.RegistrationUtil",
                        "getClientId", new Class[]{Context.class}, context);
            } catch (Exception e1) {
                clientId = null;
            }
        }
        return clientId;
    }


    /**
     * mac地址，提供的是散列值
     */
    public static String getNetworkInfo() {
        // Returns "[]" when no interfaces are found and null if anything throws.
        try {
            JSONArray networkInfoJson = new JSONArray();
            ArrayList<NetworkUtil.NetworkInfo> networkInfos = NetworkUtil.getNetworkInfos();
            if (!networkInfos.isEmpty()) {
                for (int i = 0, size = networkInfos.size(); i < size; i++) {
                    JSONObject object = new JSONObject();
                    NetworkUtil.NetworkInfo networkInfo = networkInfos.get(i);
                    // Only a hex digest of each address leaves this method, never the raw address.
                    String address = HashUtil.hashOf(networkInfo.address);
                    object.put("name", networkInfo.name);
                    object.put("mac", address);
                    object.put("up", networkInfo.up);
                    networkInfoJson.put(object);
                }
            }
            return networkInfoJson.toString();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 添加通用的数据
     *
     * @param builder
     */
    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        // A null builder returns null rather than a new builder. The config must already be set,
        // because app_id, client_type and p read it without a null check.
        if (builder == null) {
            return null;
        }
        // 添加commonParams
        builder.add("app_id", SdkFacade.getConfig().getAppId());
        builder.add("client_type", String.valueOf(SdkFacade.getConfig().getClientType()));
        // clientId 统一取一次
        String clientId = getClientId(context);
        if (!TextUtils.isEmpty(clientId)) {
            builder.add("newClientId", clientId);
        }

        try {
            // Sent as 1 or 0. Any Throwable, not just Exception, just leaves the field out.
            builder.add("isEmulator", String.valueOf(DeviceUtils.isEmulator() ? 1 : 0));
        } catch (Throwable e) {
            // ignore
        }
        // 添加手机设备信息的参数
        try {
            if (SdkFacade.getConfig() != null) {
                builder.add("m", buildSignedQuery(context, SdkFacade.getConfig().getExtras()));
            }
            String userAllowed = ShareDataStore.getValue(context, "key_usr_aow");
            if (!TextUtils.isEmpty(userAllowed)) {
                builder.add("userAllowed", userAllowed);
            }
        } catch (Throwable e) {
            // ignore
        }
        //加密参数
        String key = SdkFacade.getConfig().getAppSecret();
        String channel = getChannelId(context);
        String paramsBuilder = UrlParamsBuilder.getInstance().buildEncodedQueryWithSecret(context,
                key, channel, "");
        builder.add("p", paramsBuilder);
        return builder;
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits. For example,
     * randomString(8) gives something like "aZ3kQ9b0". A length of 0 or less gives "".
     */
    public static String randomString(int lenth) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < lenth; i++) {
            int number = random.nextInt(62);
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(number));
        }
        return sb.toString();
    }

    /**
     * Safe to call with null, and errors from close are swallowed.
     */
    public static void closeQuietly(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
                // ignored
            }
        }
    }

    /**
     * The configured channel is kept unless it is empty or equals the default channel. In that
     * case a non-empty stored channel replaces it, and a failed lookup keeps the configured value.
     */
    public static synchronized String getChannelId(Context context) {
        String channelId = SdkFacade.getConfig().getChannelId();
        try {
            if (TextUtils.isEmpty(channelId) || TextUtils.equals(channelId, org.zenvenix.core.SdkFacade.defaultChannel())) {
                String cfgChannelId = StreamUtils.getChannel(context);
                if (!TextUtils.isEmpty(cfgChannelId)) {
                    channelId = cfgChannelId;
                }
            }
        } catch (Exception e) {
        }
        return channelId;
    }

    /**
     * 配置的 codes 中含有 -4900 时，任何 code 都视为匹配
     */
    public static boolean isValidCode(int code) {
        // With no config, or no code list, nothing counts as valid.
        if (SdkFacade.getConfig() == null) {
            return false;
        }
        int[] codes = SdkFacade.getConfig().getScopes();
        if (codes == null) {
            return false;
        }
        for (int value : codes) {
            if (value == -4900 || value == code) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEnabled(int code) {
        return isValidCode(code);
    }

    public static boolean isSupported(int code) {
        return isValidCode(code);
    }

    public static boolean isLoginAllowed(int code) {
        return isValidCode(code);
    }

    public static void closeCursor(Cursor c) {
        closeQuietly(c);
    }

    /**
     * Keys the caller already set are kept. Only missing device fields are filled in, and a
     * non-null bundle passed in is modified in place.
     */
    public static String buildSignedQuery(Context context, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (!bundle.containsKey("shumeng_id")) {
            bundle.putString("shumeng_id", getDeviceId(context));
        }
        if (!bundle.containsKey("mac_addr")) {
            bundle.putString("mac_addr", getNetworkInfo());
        }
        if (!bundle.containsKey("android_id")) {
            String androidId = DeviceIdProvider.getAndroidId();
            // android_id is left out rather than sent empty.
            if (androidId != null && androidId.length() > 0) {
                bundle.putString("android_id", androidId);
            }
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        // Pairs are joined in keySet order without URL encoding, so {a=1, b=2} becomes "a=1&b=2".
        // Empty keys are skipped. getString yields null for non-String values, which then appears
        // as "null".
        for (String k : bundle.keySet()) {
            if (TextUtils.isEmpty(k)) {
                continue;
            }
            String v = bundle.getString(k);
            if (!first) {
                sb.append("&");
            } else {
                first = false;
            }
            sb.append(k).append("=").append(v);
        }
        String sign = HashUtil.getKey();
        // 加密
        String encrypted = CryptoUtil.encrypt(CryptoUtil.sign(sb.toString(), sign));
        // Only the final encrypted text is URL-encoded. An encoding failure returns "".
        try {
            return URLEncoder.encode(encrypted, "UTF-8");
        } catch (Exception e) {
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        // Reads the prefs file named after the package plus "_dna", e.g. "com.example_dna".
        // Returns "" when no id is stored.
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE);
        return sp.getString("device_id", "");
    }
}
