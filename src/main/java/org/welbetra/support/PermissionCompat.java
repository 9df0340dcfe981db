package org.welbetra.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

/** Opens a web address in the browser, with the caller's window animations. */
public final class PermissionCompat {
    private PermissionCompat() {
    }

    /** True for an http or https address. */
    public static boolean isUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * Views url (in a new task when newTask is set) and plays enterAnim/exitAnim when context is an
     * Activity; false when nothing could open it.
     */
    public static boolean startWithAnim(Context context, String url, boolean newTask, int enterAnim, int exitAnim) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return true;
    }
}
