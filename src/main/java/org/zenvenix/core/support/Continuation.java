/*
 * Reads details about the app's own package from PackageManager: a 16-byte prefix of its first
 * signing certificate, its first install time, whether it has been updated since install, and its
 * label, plus the device model string. getInstallTime and getAppLabel share the private
 * getPackageInfo lookup, which returns null instead of throwing, so their results depend on that
 * lookup succeeding.
 */
package org.zenvenix.core.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import androidx.annotation.Nullable;

public class Continuation {

    // Returns the first 16 bytes of the app's first signing certificate.
    public static byte[] getSignatureBytes(Context context) {
        try {
            final PackageInfo self = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            final Signature[] arrSignatures = self.signatures;

            byte[] byteSignatures = new byte[16];

            // When the package reports no signatures, control falls past this block to the final
            // return null, so callers must handle null as well as a 16-byte array.
            if (arrSignatures != null) {
                final byte[] certArray = arrSignatures[0].toByteArray();

                System.arraycopy(certArray, 0, byteSignatures, 0, byteSignatures.length);
                return byteSignatures;
            }
        } catch (final PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    public static long getInstallTime(final Context context) {
        final PackageInfo info = getPackageInfo(context);
        // Stays 0 when the lookup fails, so a caller that subtracts this from the current time
        // sees an age equal to the whole epoch time.
        long firsInstallTime = 0;
        if (info != null) {
            firsInstallTime = info.firstInstallTime;
        }
        return firsInstallTime;
    }

    /**
     * Swallows every exception and returns null, so callers must null-check before reading fields.
     */
    @Nullable
    private static PackageInfo getPackageInfo(final Context context) {
        PackageInfo info = null;
        try {
            final PackageManager pm = context.getPackageManager();
            final String packageName = context.getPackageName();

            info = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (final Exception ignored) {
        }
        return info;
    }


    public static boolean isFirstInstall(final Context context) {
        boolean firstInstall = false;
        try {
            final PackageManager pm = context.getPackageManager();
            final String packageName = context.getPackageName();
            final int flags = 0;
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    flags);
            // Equal timestamps mean no update has been installed since the first install; if the
            // lookup throws, the result stays false.
            firstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return firstInstall;
    }


    public static String getDeviceModel() {
        String model = Build.MODEL;
        return model;
    }

    public static String getAppLabel(final Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        // labelRes is a resource id, resolved through this context's resources.
        int resolveInfo = packageInfo.applicationInfo.labelRes;
        return context.getResources().getString(resolveInfo);
    }
}
