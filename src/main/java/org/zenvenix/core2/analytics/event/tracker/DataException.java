/*
 * Abstract layer between LogEvent and the tracker classes; it only forwards the four constructor
 * values.
 */
package org.zenvenix.core2.analytics.event.tracker;

import android.annotation.SuppressLint;

import org.zenvenix.core2.analytics.event.LogEvent;

@SuppressLint("LongLogTag")
public abstract class DataException extends LogEvent {

    public DataException(String name, int type, boolean sampled, boolean immediate) {
        super(name, type, sampled, immediate);
    }
}
