package org.zenvenix.core.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * Type tests for event parameter values, and the network test the event channels use.
 */
public final class BundleTypes {

    private BundleTypes() {
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isIntegerOrLong(Object value) {
        return value instanceof Integer || value instanceof Long;
    }

    public static boolean isDecimal(Object value) {
        return value instanceof Float || value instanceof Double;
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isArrayList(Object value) {
        return value instanceof ArrayList;
    }

    public static boolean isOnWifi(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
