/*
 * Holds the GroMore app id read from meta-data key mediation.gromore.appId.
 */
package org.lorvaria.sdk.gromore;

public final class GromoreConfig extends MediationConfig {
    public static final GromoreConfig INSTANCE = new GromoreConfig();


    public GromoreConfig() {
        super("mediation.gromore.appId", null);
    }
}
