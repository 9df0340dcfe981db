package org.zenvenix.core.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class AppCore {
    /**
     * Starts the screen; from a context that is no Activity, or when newTask is set, in a new
     * task. False when it could not be started.
     */
    public static boolean startActivity(Context context, Intent intent, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
