package org.zenvenix.core.RemoteBridge.SettingsCache;

import org.zenvenix.core.SdkFacade;

/** Mode 1 limits from the cloud config; -1 (absent) means no limit. */
public class LogConfig {
    private static int limit(String key) {
        try {
            return Integer.parseInt(SdkFacade.getConfigValue(key, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static int getPreSessionLimit() {
        return limit("f_m_ps_l");
    }

    public static int getMissingLimit() {
        return limit("f_m_mi_l");
    }

    public static int getCrashLimit() {
        return limit("f_m_cce_l");
    }

    public static int getStartupLimit() {
        return limit("f_m_su_l");
    }

    public static int getHangLimit() {
        return limit("f_m_ht_l");
    }
}
