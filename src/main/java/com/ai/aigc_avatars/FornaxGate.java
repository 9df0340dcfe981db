package com.ai.aigc_avatars;

import android.content.Context;
import android.text.TextUtils;

/**
 * Tells where the app was installed from: an app store, another installer, or unknown.
 */
public final class FornaxGate {
    public static final FornaxGate INSTANCE = new FornaxGate();

    public enum StoreSource {
        APP_STORE,
        NON_APP_STORE,
        UNKNOWN
    }

    private FornaxGate() {
    }

    @SuppressWarnings("deprecation")
    public StoreSource getStoreSource(Context context) {
        String installer;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            return StoreSource.UNKNOWN;
        }
        if (TextUtils.isEmpty(installer)) {
            return StoreSource.UNKNOWN;
        }
        // The system's package installer is a side-load; any other installer is a store.
        return installer.equals("com.android.packageinstaller") || installer.equals("com.google.android.packageinstaller")
                ? StoreSource.NON_APP_STORE : StoreSource.APP_STORE;
    }
}
