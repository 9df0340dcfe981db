package org.melberio.sdk.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Random;

import okhttp3.FormBody;

import org.garrobex.account.sdk.login.LoginConfig;
import org.melberio.sdk.SdkFacade;

/**
 * Request and cursor helpers of the account SDK, the members its callers use. CacheDatabase holds
 * the fuller set (device query "m", encrypted "p"), which needs device and crypto classes of other
 * parts; until those exist the common params are the plain ones below.
 */
public class RequestParams {

    /**
     * A type counts when the config's scopes hold it, or hold -4900 (any type).
     */
    public static boolean isEnabled(int code) {
        LoginConfig config = SdkFacade.getConfig();
        int[] codes = config == null ? null : config.getScopes();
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

    public static boolean isSupported(int code) {
        return isEnabled(code);
    }

    public static boolean isLoginAllowed(int code) {
        return isEnabled(code);
    }

    public static FormBody.Builder addCommonParams(Context context, FormBody.Builder builder) {
        if (builder == null) {
            return null;
        }
        LoginConfig config = SdkFacade.getConfig();
        builder.add("app_id", String.valueOf(config.getAppId()));
        builder.add("client_type", "1");
        String channel = config.getChannelId();
        if (!TextUtils.isEmpty(channel)) {
            builder.add("channel", channel);
        }
        return builder;
    }

    public static String randomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    public static void closeQuietly(Cursor c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable t) {
                // ignored
            }
        }
    }

    public static void closeCursor(Cursor c) {
        closeQuietly(c);
    }
}
