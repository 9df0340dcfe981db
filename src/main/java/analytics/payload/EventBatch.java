package analytics.payload;

import java.util.ArrayList;
import java.util.List;

import data.event.model.EventRecord;

/** One upload's events with the device id they come from. */
public class EventBatch {
    public final List<? extends EventRecord> events;
    public final String session;
    public final String deviceId;
    public final int flags;

    public EventBatch(List<? extends EventRecord> events, String session, String deviceId, int flags) {
        this.events = events == null ? new ArrayList<EventRecord>() : events;
        this.session = session;
        this.deviceId = deviceId;
        this.flags = flags;
    }
}
