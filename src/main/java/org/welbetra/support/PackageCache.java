/*
 * Answers whether an app package is installed and enabled, and what its version code is, by
 * querying the PackageManager once per package name and caching the answers in static maps.
 * isEnabled fills existsCache and enabledCache together, and isInstalled calls it first so that
 * existsCache holds an entry before reading it. getVersionCode keeps its own cache, separate from
 * the other two.
 */
package org.welbetra.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用包信息缓存
 *
 */
@Deprecated
public class PackageCache {
    /**
     * Keyed by package name; once a name has an entry here, isEnabled answers from the cache and
     * never queries the PackageManager for it again.
     */
    private static Map<String, Boolean> existsCache = new HashMap<>(100);
    private static Map<String, Boolean> enabledCache = new HashMap<>(100);
    private static Map<String, Integer> versionCodeCache = new HashMap<>(100);

    /**
     * On a cache miss it looks the package up through the application context; any Throwable
     * records the package as both missing and disabled, so a failed lookup is also cached and is
     * not retried.
     */
    public static boolean isEnabled(Context context, String packageName) {
        if (!existsCache.containsKey(packageName)) {
            try {
                ApplicationInfo applicationInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
                existsCache.put(packageName, true);
                enabledCache.put(packageName, applicationInfo.enabled == true);
                return applicationInfo.enabled == true;
            } catch (Throwable e) {
                existsCache.put(packageName, false);
                enabledCache.put(packageName, false);
            }
        } else {
            Boolean isExists = existsCache.get(packageName);
            Boolean isEnabled = enabledCache.get(packageName);
            return (isExists != null && isExists == true) && (isEnabled != null && isEnabled == true);
        }

        return false;
    }

    public static int getVersionCode(Context context, String packageName) {
        // Only successful lookups are cached; an exception returns 0 without storing anything, so
        // a missing package is queried again on every call.
        if (!versionCodeCache.containsKey(packageName)) {
            try {
                int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                versionCodeCache.put(packageName, versionCode);
                return versionCode;
            } catch (Exception e) {
                return 0;
            }
        } else {
            Integer versionCode = versionCodeCache.get(packageName);
            return versionCode == null ? 0 : versionCode;
        }
    }

    /**
     * check package installed or not.
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Called only for its side effect of filling existsCache; its return value is ignored.
        isEnabled(context, packageName);
        Boolean isExists = existsCache.get(packageName);
        return isExists == null ? false : isExists;
    }
}
