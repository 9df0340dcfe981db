/*
 * Holds the app id read from meta-data key mediation.gdt.appId.
 */
package org.lorvaria.sdk.gromore;

public final class GdtConfig extends MediationConfig {
    public static final GdtConfig INSTANCE = new GdtConfig();


    public GdtConfig() {
        super("mediation.gdt.appId", null);
    }
}
