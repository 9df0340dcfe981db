/*
 * Decides whether the display has a notch by asking each manufacturer's private API in turn. Each
 * check returns false unless Build.MANUFACTURER matches its own string. The checks use reflection
 * on vendor classes and hidden system properties, and any failure to load or call them counts as
 * no notch. hasNotch combines the four checks behind an API level 19 gate. isNotchAutoHeight pairs
 * that result with the global force_black setting.
 */
package app.display.notch

import android.content.Context
import android.os.Build

object NotchDetector {

    @JvmStatic
    fun hasVivoNotch(context: Context): Boolean {
        if (!"vivo".equals(Build.MANUFACTURER, ignoreCase = true)) {
            return false
        }

        return try {
            // The class is loaded through the app's class loader, and a device without it throws,
            // which the catch turns into false.
            val ftFeature = context.classLoader.loadClass("android.util.FtFeature")
            // The cast to Boolean also throws if the call returns null, and the catch maps that to
            // false as well.
            val hasNotchInScreen = ftFeature
                .getMethod(
                    "isFeatureSupport",
                    Int::class.javaPrimitiveType!!
                ).invoke(ftFeature, 0x20) as Boolean
            hasNotchInScreen
        } catch (e: Exception) {
            false
        }
    }

    private fun hasHuaweiNotch(context: Context): Boolean {
        if (!"huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
            return false
        }

        return try {
            val notchSizeUtil = context.classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val hasNotchInScreen = notchSizeUtil
                .getMethod(
                    "hasNotchInScreen"
                ).invoke(notchSizeUtil) as Boolean
            hasNotchInScreen
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun hasNotch(context: Context): Boolean {
        // Evaluation stops at the first check that returns true, and below API 19 no check runs at
        // all.
        return Build.VERSION.SDK_INT >= 19 &&
                (hasOppoNotch(context) ||
                hasVivoNotch(context) ||
                hasHuaweiNotch(context) ||
                hasXiaomiNotch())
    }

    @JvmStatic
    fun hasOppoNotch(context: Context): Boolean {
        if (!"oppo".equals(Build.MANUFACTURER, ignoreCase = true)) {
            return false
        }

        // This check reads a declared system feature, so unlike the others it needs neither
        // reflection nor a try block.
        return context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
    }

    private fun hasXiaomiNotch(): Boolean {
        if (!"xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)) {
            return false
        }

        return try {
            // MIUI reports a notch through the system property "ro.miui.notch" (1 = present)
            val systemProperties = Class.forName("android.os.SystemProperties")
            val property = systemProperties
                .getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                .invoke(systemProperties, "ro.miui.notch", 0) as Int
            property == 1
        } catch (e: Exception) {
            false
        }
    }

    /** True when the system hides the notch behind a black status bar (MIUI "force_black"). */
    @JvmStatic
    fun isNotchFullScreen(context: Context): Boolean =
        android.provider.Settings.Global.getInt(context.contentResolver, "force_black", 0) == 1

    /** True when the notch area is left to the status bar, so content starts below it. */
    @JvmStatic
    fun isNotchAutoHeight(context: Context): Boolean = hasNotch(context) && !isNotchFullScreen(context)
}
