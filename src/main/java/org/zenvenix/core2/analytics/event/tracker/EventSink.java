/*
 * Event tracker that adds an optional duration and its category to each record call. collect puts
 * the duration into the bundle as "duration_l" when one is set, and record logs that bundle.
 * Methods return this so setup calls can be chained.
 */
package org.zenvenix.core2.analytics.event.tracker;

import android.os.Bundle;

import org.zenvenix.core2.SdkConfig;
import org.zenvenix.core2.support.AppCore;

public final class EventSink extends DataException {

    private int category = 0;
    /**
     * -1 means unset. collect only writes values of zero or more.
     */
    private long duration = -1;

    public EventSink(String name, int type, boolean sampled, boolean immediate) {
        super(name, type, sampled, immediate);
    }

    /**
     * Stores whatever AppCore.parseDuration returns; a negative result keeps the duration out of
     * collect.
     */
    public EventSink setScreen(String duration) {
        this.duration = AppCore.parseDuration(duration);
        return this;
    }


    public Bundle collect(Bundle data) {
        if (data == null) {
            // A null bundle is replaced, so record always logs a non-null bundle.
            data = new Bundle();
        }
        if (duration >= 0) {
            data.putLong("duration_l", duration);
        }
        return data;
    }

    public EventSink logString(String name) {
        AppCore.checkName(name);
        return this;
    }

    /**
     * Only an AUTO type is switched to EXPLICIT_ONLY; any other type is kept.
     */
    public EventSink prepare() {
        if (type == SdkConfig.InitMode.AUTO.ordinal()) {
            type = SdkConfig.InitMode.EXPLICIT_ONLY.ordinal();
        }
        return this;
    }

    public EventSink record(int code, Bundle data) {
        log(code, collect(data), category, "hodv", "vndv");
        return this;
    }


}
