/*
 * Wraps a prebuilt Bundle and sends it through one LogEvent. That LogEvent is fetched once from
 * SdkFacade and shared by all events. Subclasses supply the event id, and send is final, so it
 * always sends under that id.
 */
package app.tracking.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

import org.zenvenix.core2.SdkFacade;
import org.zenvenix.core2.analytics.event.LogEvent;

abstract class AbstractEvent implements Event {

    private static final LogEvent logEvent = SdkFacade.getLogEvent("CHATGPT_MATRIX_XALEX");
    @NonNull
    private final Bundle bundle;

    public AbstractEvent(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void send() {
        final String category = getCategory();
        final int eventId = getEventId();
        logEvent.send(eventId, bundle);
    }

    public abstract int getEventId();

    @NonNull
    public abstract String getCategory();
}
