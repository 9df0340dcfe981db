package org.dorravio.privacy;

import android.content.Context;
import android.content.Intent;

import org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder;

/** Tells the app's own receivers how a cloud config request ended. */
public final class BroadcastSender {
    public static final String ACTION = "org.dorravio.action.REQUEST_RESULT";

    private BroadcastSender() {
    }

    public static void send(Context context, TriggerHolder source, int kind, boolean success, int status, long elapsedMs) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName())
                .putExtra("kind", kind).putExtra("success", success)
                .putExtra("status", status).putExtra("elapsed", elapsedMs);
        if (source != null && source.trigger != null) {
            intent.putExtra("trigger", source.trigger.name());
        }
        context.sendBroadcast(intent);
    }
}
