/*
 * Base analytics event holding a module name, an int type and two flags. Subclasses call the
 * protected log, and send is the plain entry with category 0. Each logged code goes to
 * StreamUtils.record with a copy of the data and the current time.
 */
package org.zenvenix.core2.analytics.event;

import android.annotation.SuppressLint;
import android.os.Bundle;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core2.support.StreamUtils;

@SuppressLint("LongLogTag")
public class LogEvent {

    protected String name;
    protected int type;
    protected boolean sampled;
    protected boolean immediate;


    public LogEvent(String name, int type, boolean sampled, boolean immediate) {
        this.name = name;
        this.type = type;
        this.sampled = sampled;
        this.immediate = immediate;
    }


    protected final void log(int code, Bundle data, int category,
                          String tag, String subTag) {
        // Nothing is recorded while SdkFacade has no context, so such events are dropped.
        if (SdkFacade.getContext() == null) {
            return;
        }

        Bundle dataClone = null;
        // A shallow copy keeps the caller's later changes out of the record; null stays null.
        if (data != null) {
            dataClone = (Bundle) data.clone();
        }
        long now = System.currentTimeMillis();
        StreamUtils.record(name, code, category,
                tag, subTag, dataClone, now, sampled, immediate, type);
    }

    public void send(int code, Bundle data) {
        log(code, data, 0, "hodv", "vndv");
    }
}
