package app.upload;

import android.content.Context;

import analytics.payload.EventBatch;
import analytics.payload.StatusParser;

/** The reply parser of one events batch upload. */
public class JsonSerializer extends StatusParser {
    private final EventBatch batch;

    public JsonSerializer(Context context, EventBatch batch) {
        this.batch = batch;
    }
}
