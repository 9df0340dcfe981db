/*
 * Builds and caches a browser-style user-agent string from the Android release, default locale,
 * device model and build ID. Characters outside printable ASCII are then stripped.
 */
package org.melberio.sdk.util;

import android.os.Build;

import java.util.Locale;

public class UserAgent {

    /**
     * Computed once per process on the first call, so a later locale change is not reflected.
     */
    private static String userAgent = null;

    private static String filterAscii(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Keeps only 0x20 (space) through 0x7E (tilde); for example, accented letters in a
            // model name are dropped.
            if (c < 0x20 || c > 0x7e) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Get user-agent string built from device info.
     * Caches to avoid running more often than needed.
     */
    public static synchronized String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        }
        // Example: release 10, locale en_US, model ModelX and ID QQ1A give "Mozilla/5.0 (Linux;
        // Android 10; en_US; ModelX Build/QQ1A) AppleWebKit/...".
        StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (");
        sb.append("Linux; ");
        sb.append("Android ");
        String release = Build.VERSION.RELEASE;
        if (release.length() > 0) {
            sb.append(release);
        } else {
            // An empty release string is replaced by 1.0.
            sb.append("1.0");
        }
        sb.append("; ");
        Locale l = Locale.getDefault();
        sb.append(l.toString());
        sb.append("; ");

        String model = Build.MODEL;
        if (model.length() > 0) {
            sb.append(model);
        }
        String id = Build.ID;
        sb.append(" Build/");
        sb.append(id);
        sb.append(") ");
        sb.append("AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
        userAgent = filterAscii(sb.toString());
        return userAgent;
    }
}
