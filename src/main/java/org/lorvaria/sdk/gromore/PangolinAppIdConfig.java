/*
 * Singleton MediationConfig entry keyed by the property name for the Pangolin app id, with null as
 * the second constructor argument.
 */
package org.lorvaria.sdk.gromore;

/**
 * Carries the gromore Pangolin AppId.
 */
public final class PangolinAppIdConfig extends MediationConfig {

    public static final PangolinAppIdConfig INSTANCE = new PangolinAppIdConfig();

    public PangolinAppIdConfig() {
        super("mediation.pangolin.appId", null);
    }
}
