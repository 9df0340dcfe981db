package org.welbetra.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's own package facts; 0 or "" when the package can't be read.
 */
public final class PackageHelper {

    private static PackageInfo info(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static long getFirstInstallTime(Context context) {
        PackageInfo info = info(context, 0);
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = info(context, 0);
        return info == null ? 0 : info.lastUpdateTime;
    }

    /** MD5 of the first signing certificate, in hex. */
    public static String getSignature(Context context) {
        PackageInfo info = info(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        byte[] md5 = DigestUtil.digest("MD5", info.signatures[0].toByteArray());
        return md5 == null ? "" : org.synovan.core.ad.logger.HashUtils.toHex(md5);
    }

    public static boolean isInstalled(Context context, String packageName) {
        return PackageCache.isInstalled(context, packageName);
    }
}
