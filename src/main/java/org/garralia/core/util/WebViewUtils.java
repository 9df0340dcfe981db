/*
 * Helpers around web view data and app launching. clearWebViewData removes favicons, web storage,
 * and files under the app cache directory and the app_webview/Cache directory beside it. Each step
 * sits in its own try, so one failure does not stop the rest. openUrlInPackage launches a VIEW
 * intent that prefers a given package and retries without one, and fixUserAgent overrides the user
 * agent on one device family.
 */
package org.garralia.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

import org.welbetra.support.PackageCache;

public class WebViewUtils {

    /**
     * 清理浏览器的缓存.
     *
     * @param context
     */
    public static void clearWebViewData(final Context context) {
        try {
            WebIconDatabase.getInstance().removeAllIcons();
        } catch (Exception e) {
            // do nothing
        }

        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            // do nothing
        }

        try {
            File webviewCache = null;
            File root = null;
            File cacheFile = context.getCacheDir();
            if (cacheFile != null && cacheFile.exists()) {
                // The cache directory's parent is the app data root, where app_webview sits next
                // to cache.
                root = cacheFile.getParentFile();
                deleteRecursive(cacheFile.getAbsolutePath());
            }

            if (root != null && root.exists()) {
                webviewCache = new File(root, "app_webview");
                if (webviewCache.exists()) {
                    cacheFile = new File(webviewCache, "Cache");
                    if (cacheFile.exists()) {
                        deleteRecursive(cacheFile.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 递归删除目录下的文件.
     *
     * @param fileName
     */
    private static void deleteRecursive(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        // Recursion removes files at every depth, but directories themselves are only traversed,
        // never deleted, so the folder tree stays in place.
        if (file.isDirectory()) {
            // 删除子文件
            File[] files = file.listFiles();
            for (File temp : files) {
                deleteRecursive(temp.getAbsolutePath());
            }
        }
        // 删除文件
        if (!file.isDirectory()) {
            file.delete();
        } else {
            int size = file.listFiles().length;
        }

    }

    /**
     * 打开应用.
     *
     * @param context
     * @param url         url.
     * @param pkg         包名.
     * @return
     */
    public static boolean openUrlInPackage(Context context, String url, String pkg) {
        boolean succ = false;
        // The targeted attempt runs only when PackageCache reports pkg as installed. If it is not
        // installed, or the launch throws, a retry with no package restriction lets any matching
        // app take the URL.
        if (PackageCache.isInstalled(context, pkg)) {
            succ = tryStartView(context, url, pkg);
        }
        if (!succ) {
            succ = tryStartView(context, url, "");
        }
        return succ;

    }

    /**
     * 启动 Activity.
     *
     * @param context     Context.
     * @param url         url.
     * @param pkg         包名.
     * @return
     */
    private static boolean tryStartView(Context context, String url, String pkg) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (!TextUtils.isEmpty(pkg)) {
                intent.setPackage(pkg);
            }
            // Starting an activity from a non-Activity context needs a new task, so the flag is
            // added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception ex) {
            // do nothing
        }
        return false;
    }

    /**
     * API 15 的华为设备重写UA
     */
    public static void fixUserAgent(WebSettings settings) {
        // Applies only on API 15 when the model string contains the literal checked here,
        // replacing the user agent with one built from the OS release and the default language.
        if (Build.VERSION.SDK_INT == 15
                && Build.MODEL.contains("HUAWEI"))
            settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android "
                    + Build.VERSION.RELEASE + "; "
                    + Locale.getDefault().getLanguage()
                    + "; Build/Android_V01.01) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
    }
}
