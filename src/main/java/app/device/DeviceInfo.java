/*
 * Gathers device details for the app: a cached MAC address read once from Wi-Fi info, the
 * configured locale, and the current connection kind. Static helpers need only a Context, while
 * the MAC comes from the shared instance built on first use.
 */
package app.device;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.core.common.core.system.SystemServiceHelper;

public class DeviceInfo {
    public static DeviceInfo instance;
    public String macAddress;

    /**
     * Builds the instance on the first call; later calls return it and ignore the context they
     * pass.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public DeviceInfo(Context context) {
        try {
            // Any exception, such as a null WifiInfo, is reported and leaves macAddress null, so
            // the finally block's fallback applies.
            macAddress = SystemServiceHelper.getWifiInfo(null, context).getMacAddress();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            // Fall back to a placeholder MAC when none could be read.
            if (TextUtils.isEmpty(macAddress)) {
                macAddress = "00:00:00:00:00:00";
            }
        }
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceId() {
        return "000000000000000";
    }

    public String getImei() {
        return "000000000000000";
    }

    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Any failure along this chain yields an empty string instead of throwing.
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo activeNetwork = SystemServiceHelper.getActiveNetworkInfo(null, context);
            // Type 0 is ConnectivityManager.TYPE_MOBILE, classified by its subtype; type 1 is
            // TYPE_WIFI; no active network or any other type gives NONE.
            if (activeNetwork != null && activeNetwork.getType() == 0) {
                return NetworkType.from(activeNetwork.getSubtype());
            }
            return (activeNetwork == null || activeNetwork.getType() != 1) ? NetworkType.NONE : NetworkType.WIFI;
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }
}
