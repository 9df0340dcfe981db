package org.sdk2.core;

/** Common event parameter names, collected by the stats SDK as EVENT_PARAM* constants. */
public final class EventKeys {
    public static final String EVENT_PARAM_NAME = "name_s";
    public static final String EVENT_PARAM_ACTION = "action_s";
    public static final String EVENT_PARAM_ORIGIN = "origin_type_l";

    private EventKeys() {
    }
}
