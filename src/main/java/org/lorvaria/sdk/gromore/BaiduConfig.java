/*
 * Holds the Baidu app id read from meta-data key mediation.baidu.appId.
 */
package org.lorvaria.sdk.gromore;

public final class BaiduConfig extends MediationConfig {
    public static final BaiduConfig INSTANCE = new BaiduConfig();


    public BaiduConfig() {
        super("mediation.baidu.appId", null);
    }
}
