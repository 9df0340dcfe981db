package app.analytics.events;

import android.os.Bundle;

import org.zenvenix.core2.SdkFacade;
import org.zenvenix.core2.analytics.event.LogEvent;

public class CameraTracking {

    /**
     * Resolved once, when the class first loads, so every track call reuses the same "Camera"
     * channel.
     */
    private static LogEvent logEvent = SdkFacade.getLogEvent("Camera");

    public static void track(int eventId, Bundle eventParams) {
        logEvent.send(eventId, eventParams);
    }
}
