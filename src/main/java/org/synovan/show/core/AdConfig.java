/*
 * Describes an analytics event as a name, an id and a parameter Bundle, and turns it into a
 * dispatchable MediationEvent.
 */
package org.synovan.show.core;

import android.os.Bundle;

import androidx.annotation.NonNull;

public abstract class AdConfig {

    /**
     * 获取事件名称
     */
    @NonNull
    public abstract String getEventName();

    /**
     * 获取事件 ID
     */
    public abstract int getEventId();

    /**
     * 获取上报参数
     */
    @NonNull
    public abstract Bundle getParams();

    /**
     * getParams() is called once here, so the Bundle is fixed when the event is made, while the
     * name and id are read from this config on every call.
     */
    public final EventDispatcher toEvent() {
        Bundle bundle = getParams();
        return new MediationEvent(bundle) {
            @Override
            public int getEventId() {
                return AdConfig.this.getEventId();
            }

            @NonNull
            @Override
            public String getEventName() {
                return AdConfig.this.getEventName();
            }
        };
    }
}
