package org.zenvenix.core;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * TEMPORARY, vip worktree only: stands in for src/main/java/org/zenvenix/core/SdkFacade.java (the
 * core part's, still left out here) with the members the vip part calls; drop it when that lands.
 */
public final class SdkFacade {
    private static Context context;

    private SdkFacade() {}

    public static void attach(Context base) {
        context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
    }

    public static Context getContext() {
        return context;
    }

    private static PackageInfo info() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo p = info();
        return p != null && p.versionName != null ? p.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo p = info();
        return p != null ? p.versionCode : 0;
    }

    public static boolean isDebugMode() {
        return false;
    }
}
