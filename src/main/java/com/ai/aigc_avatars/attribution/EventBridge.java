/*
 * Starts the Analytics library and passes the events it reports, each an int id plus a Bundle, on
 * to CameraTracking.track through dispatch.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;
import android.os.Bundle;

import app.tracking.sdk.Analytics;
import app.analytics.events.CameraTracking;

public final class EventBridge {
    public static final EventBridge INSTANCE = new EventBridge();

    private static final void dispatch(int event, Bundle bundle) {
        CameraTracking.track(event, bundle);
    }

    private EventBridge() {}

    public final void init(Context context) {
        Analytics.init(context);
        Analytics.setEventListener(EventBridge::dispatch);
    }
}
