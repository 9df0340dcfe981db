// Stand-in for the system permission-state provider that ProviderPermissionCheck asks (a ROM's
// own content provider, reached through the URI this class holds). No such provider is on this
// device, so isSupported is false and the check falls back to the saved flag.
package org.welbetra.support;

import android.content.Context;

public final class DownloadInfo {
    public static boolean isSupported(Context context) {
        return false;
    }

    /** The provider's URI for the key; none here. */
    public static String getString(Context context, String key) {
        return "";
    }

    /** Flags saved in the app's "<package>_perm" preferences. */
    public static final class PacketWriter {
        public static boolean getBoolean(Context context, String key, boolean def) {
            return context.getSharedPreferences(context.getPackageName() + "_perm", Context.MODE_PRIVATE).getBoolean(key, def);
        }
    }
}
