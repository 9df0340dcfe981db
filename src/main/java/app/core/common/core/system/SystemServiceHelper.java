package app.core.common.core.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads from system services. The first argument is a value returned as is when the context is
 * null.
 */
public final class SystemServiceHelper {

    public static String getLocale(String def, Context context) {
        if (context == null) return def;
        return context.getResources().getConfiguration().locale.toString();
    }

    public static WifiInfo getWifiInfo(WifiInfo def, Context context) {
        if (context == null) return def;
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? def : wifi.getConnectionInfo();
    }

    public static NetworkInfo getActiveNetworkInfo(NetworkInfo def, Context context) {
        if (context == null) return def;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? def : cm.getActiveNetworkInfo();
    }
}
