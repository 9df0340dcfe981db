/*
 * Two static helpers. setFullscreen sets or clears the fullscreen bit in the window attributes and
 * reapplies them with setAttributes so the change takes effect. showToast shows a short toast and
 * swallows any exception it throws.
 */
package org.garralia.core.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class Continuation {

    public static void setFullscreen(Window window, boolean fullscreen) {
        WindowManager.LayoutParams attrs = window.getAttributes();
        if (fullscreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        window.setAttributes(attrs);
    }

    public static void showToast(Context context, CharSequence msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
