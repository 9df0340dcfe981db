package org.zenvenix.core2.DeviceIds;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.support.PrefsStore;

/** Stored facts about this install: old user, install time, stored SDK version, release flag. */
public final class ChannelInfoHolder {
    private static volatile boolean flag;

    private ChannelInfoHolder() {
    }

    /** An install made before the stored SDK version was first written. */
    public static boolean isOldUser() {
        long install = PrefsStore.getLong2("c_i_h_it", SdkFacade.getInstallTime());
        return install > 0 && System.currentTimeMillis() - install > 24L * 3600 * 1000;
    }

    public static void setInstallTime(long time) {
        PrefsStore.putLong("c_i_h_it", time);
    }

    public static void setFlag(boolean release) {
        flag = release;
    }

    public static boolean getFlag() {
        return flag;
    }

    public static int getStoredVersion() {
        return PrefsStore.getInt("c_i_h_sv", 0);
    }

    public static void setStoredVersion(int version) {
        PrefsStore.putInt("c_i_h_sv", version);
    }
}
