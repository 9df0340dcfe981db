/*
 * Event writer built only through the factories, so every instance starts with type AUTO, sampled
 * false and immediate true. logCode passes codes to LogEvent.log with category 0. toEventSink
 * copies the current settings into a new EventSink. submit reports a message through
 * VipCyclePayPresenter.
 */
package org.zenvenix.core2.analytics.event.tracker;

import android.os.Bundle;
import android.text.TextUtils;

import org.zenvenix.core2.SdkConfig;

import app.service.VipCyclePayPresenter;
import app.service.ThreadPoolHolder;

public class PacketWriter extends DataException {


    private PacketWriter(String name, int type, boolean sampled, boolean immediate) {
        super(name, type, sampled, immediate);
    }

    public static PacketWriter create(String name) {
        return build(name, false, true);
    }

    public static PacketWriter createDefault() {
        return build("default", false, true);
    }

    private static PacketWriter build(String name, boolean sampled, boolean immediate) {
        // TextUtils.isEmpty also rejects null, so every writer has a non-empty name.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("module name can not be empty");
        }
        return new PacketWriter(name, SdkConfig.InitMode.AUTO.ordinal(),
                sampled, immediate);
    }


    /**
     * The sink gets its own copy of the type, so a later prepare on the sink leaves this writer
     * unchanged.
     */
    public EventSink toEventSink() {
        return new EventSink(name, type, sampled, immediate);
    }


    public PacketWriter logCode(int code) {
        log(code, null, 0, "hodv", "vndv");
        return this;
    }

    public PacketWriter logCode(int code, Bundle data) {
        log(code, data, 0, "hodv", "vndv");
        return this;
    }

    public void submit(String message) {
        // Null, empty, "null" and "NULL" are ignored; the report runs on
        // ThreadPoolHolder.EXECUTOR, not the caller's thread.
        if (message != null && !"".equals(message) && !"null".equals(message) && !"NULL".equals(message)) {
            ThreadPoolHolder.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    VipCyclePayPresenter.getInstance().reportEventName(message);
                }
            });
        }
    }


}
