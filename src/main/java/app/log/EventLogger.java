package app.log;

import android.content.Context;
import android.os.Bundle;

import org.zenvenix.core2.DeviceIds.AppInfoProxy;
import org.zenvenix.core2.DeviceIds.MetricsReporter;

/** Logs a state change the stats SDK saw (screen on, network changed) as an SDK event. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(Context context, AppInfoProxy app, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "state");
        bundle.putString("action_s", action);
        MetricsReporter.getInstance().post(67301493, bundle);
    }
}
