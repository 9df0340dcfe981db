package org.zenvenix.core2.support;

import android.os.Bundle;

import app.event.check.EventValidator;
import app.service.VipCyclePayPresenter;

/**
 * Where a module's logged event enters the stats SDK: it is checked, then built and queued.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void record(String name, int code, int category, String tag, String subTag,
                              Bundle data, long time, boolean sampled, boolean immediate, int type) {
        if (!EventValidator.checkEvent(code, data)) {
            return;
        }
        VipCyclePayPresenter.getInstance().logEvent(name, code, data, category, type, time, sampled,
                immediate, tag, subTag);
    }
}
