/*
 * Looks up a string by key using a Context; ToastConfig stores one.
 */
package app.toast.config;

import android.content.Context;

public interface TextProvider {
    String getText(Context context, String key);
}
