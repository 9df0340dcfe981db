/*
 * Sends an event id and a Bundle through one LogEvent shared by all instances, created lazily from
 * SdkFacade. Subclasses supply the id, and dispatch() reads it and sends the Bundle given to the
 * constructor.
 */
package org.synovan.show.core;

import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.zenvenix.core2.SdkFacade;
import org.zenvenix.core2.analytics.event.LogEvent;

public abstract class MediationEvent implements EventDispatcher {
    @Nullable
    public static volatile LogEvent logger;
    @NonNull
    public final Bundle bundle;

    public MediationEvent(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @AnyThread
    @NonNull
    public static LogEvent getLogger() {
        // Double-checked locking: the volatile field and the second check inside the lock keep
        // concurrent first calls from creating two loggers.
        if (logger == null) {
            synchronized (MediationEvent.class) {
                if (logger == null) {
                    logger = SdkFacade.getLogEvent("MediationAlex");
                }
            }
        }
        return logger;
    }

    /**
     * 获取事件名称
     */
    @NonNull
    public abstract String getEventName();

    /**
     * 获取事件 ID
     */
    public abstract int getEventId();

    @Override
    public final void dispatch() {
        getEventName();
        int autoEventID = getEventId();
        getLogger().send(autoEventID, bundle);
    }
}
