/*
 * Checks whether the device appears rooted by probing well-known paths for su binaries and
 * Superuser.apk, and exposes an app context and locale through a lazily created singleton. The
 * root check is static and needs no setup, but getLocale reads the context stored by init, so init
 * must run first.
 */
package app.root;

import android.content.Context;

import java.io.File;

import app.core.common.core.context.AppContextHolder;
import app.core.common.core.system.SystemServiceHelper;

public class RootDetector {
    public static RootDetector instance;
    public Context context;

    /**
     * Creates the singleton on first call; context stays null until init is called.
     */
    public static RootDetector getInstance() {
        if (instance == null) {
            instance = new RootDetector();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public AppContextHolder getAppContextHolder() {
        return AppContextHolder.getInstance();
    }

    public void init(Context context) {
        AppContextHolder.getInstance();
        // Stores the application context rather than the caller's, so the long-lived singleton
        // keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    public String getLocale() {
        return SystemServiceHelper.getLocale(null, context);
    }

    // Looks for su binaries and Superuser.apk in their usual locations.
    public static boolean isRooted() {
        String[] paths = new String[]{
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };
        // Returns true at the first path that exists; only existence is tested, not whether the
        // file runs.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
