/*
 * Singleton MediationConfig entry keyed by the property name for the Kwai app id, with null as the
 * second constructor argument.
 */
package org.lorvaria.sdk.gromore;

/**
 * Carries the gromore Kwai AppId.
 */
public final class KwaiAppIdConfig extends MediationConfig {

    public static final KwaiAppIdConfig INSTANCE = new KwaiAppIdConfig();

    public KwaiAppIdConfig() {
        super("mediation.kwad.appId", null);
    }
}
