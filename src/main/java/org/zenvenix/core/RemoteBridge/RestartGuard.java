/*
 * Keeps crash, hang, startup, missing and pre-session counters in state preferences and answers
 * whether each is under its limit through a swappable Policy picked by a configured mode. Every
 * check first compares the device boot time with the stored one and wipes the state preferences
 * when it changed, so counters restart from zero after a reboot. The singleton is built on first
 * getInstance or preload, flushing PacketWriter and then applying the configured mode.
 */
package org.zenvenix.core.RemoteBridge;

public class RestartGuard {

    private final Object prefLock = new Object();

    public static void preload() {
        getInstance();
    }

    private volatile org.zenvenix.core.RemoteBridge.DataException.Policy policy =
            new org.zenvenix.core.RemoteBridge.DataException.AlwaysPolicy();
    /**
     * Zero means not yet loaded from the boot prefs; updateBootTime fills it on first use.
     */
    private volatile long storedBootTime = 0;

    private final Object editLock = new Object();

    /**
     * Begins at 0, the mode the initial AlwaysPolicy stands for, so setMode(0) from the
     * constructor returns early and keeps that policy.
     */
    private int mode;

    public void applyMode() {
        setMode(getMode());
    }

    private void clearStateIfRebooted() {
        if (updateBootTime()) {
            synchronized (prefLock) {
                org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().clear().apply();
            }
        }
    }

    // Returns true when the current boot time differs from the stored one, and stores the new value.
    private boolean updateBootTime() {
        boolean bootMissing = false;
        long lastBootTime;
        try {
            lastBootTime = org.zenvenix.core.RemoteBridge.prefs.VipCyclePayPresenter.getBootTime();
        } catch (Exception error) {
            // If the boot time cannot be read, no reboot is reported and the stored counters are
            // kept.
            return bootMissing;
        }
        // Double-checked load under prefLock; a stored 0 leaves the field at 0, so the prefs are
        // read again next call.
        if (storedBootTime == 0) {
            synchronized (prefLock) {
                if (storedBootTime == 0) {
                    storedBootTime = org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getBootPrefs().getLong("f_m_rstm", 0);
                }
            }
        }
        // Example: stored 1000, current 2000 gives true and saves 2000; the next call with 2000
        // returns false.
        bootMissing = lastBootTime != storedBootTime;
        if (bootMissing) {
            org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getBootEditor().putLong("f_m_rstm", lastBootTime).apply();
            storedBootTime = lastBootTime;
        }
        return bootMissing;
    }

    private RestartGuard() {
        org.zenvenix.core.RemoteBridge.SettingsCache.PacketWriter.getInstance().flush();
        applyMode();
    }

    /**
     * The JVM initialises this holder on first access, so the constructor runs once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static final RestartGuard INSTANCE = new RestartGuard();
    }

    public static RestartGuard getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 0: always allowed, 1: limited by configured counts, 2: never allowed
    public void setMode(int mode) {
        // The check is repeated under editLock because another caller may have set this mode
        // meanwhile; a mode other than 0, 1 or 2 is stored but keeps the earlier policy.
        if (this.mode == mode) return;
        synchronized (editLock) {
            if (this.mode == mode) return;
            this.mode = mode;
            if (mode == 0) {
                policy = new org.zenvenix.core.RemoteBridge.DataException.AlwaysPolicy();
            } else if (mode == 1) {
                policy = new org.zenvenix.core.RemoteBridge.DataException.LimitPolicy();
            } else if (mode == 2) {
                policy = new org.zenvenix.core.RemoteBridge.DataException.NeverPolicy();
            }
        }
    }

    public static int getMode() {
        // Example: config "1" yields 1, while an unparseable value or "5" falls back to 0.
        String value = org.zenvenix.core.SdkFacade.getConfigValue("8YPxif", "0");
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        if (result != 0 && result != 1 && result != 2) {
            result = 0;
        }
        return result;
    }

    public int getPreSessions() {
        return org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStatePrefs().getInt("f_m_ps", 0);
    }

    public int getMissing() {
        return org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStatePrefs().getInt("f_m_mi", 0);
    }

    public void writePacket(int opCode) {
        org.zenvenix.core.RemoteBridge.SettingsCache.PacketWriter.getInstance().write(opCode);
    }

    public int getCrashCount() {
        return org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStatePrefs().getInt("f_m_cce", 0);
    }

    public int getHangCount() {
        return org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStatePrefs().getInt("f_m_ht", 0);
    }

    public void incrementCrash() {
        org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().putInt("f_m_cce", getCrashCount() + 1).apply();
    }

    public int getStartupCount() {
        return org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStatePrefs().getInt("f_m_su", 0);
    }

    public boolean isEnabled() {
        clearStateIfRebooted();
        return policy.isEnabled();
    }

    public void incrementMissing() {
        org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().putInt("f_m_mi", getMissing() + 1).apply();
    }

    public void incrementStartup() {
        org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().putInt("f_m_su", getStartupCount() + 1).apply();
    }

    public void incrementPreSessions() {
        org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().putInt("f_m_ps", getPreSessions() + 1).apply();
    }

    public void incrementHang() {
        org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getStateEditor().putInt("f_m_ht", getHangCount() + 1).apply();
    }

    public boolean isPreSessionLimited() {
        clearStateIfRebooted();
        return policy.isPreSessionLimited();
    }

    public boolean isMissingLimited() {
        clearStateIfRebooted();
        return policy.isMissingLimited();
    }

    public boolean isCrashLimited() {
        clearStateIfRebooted();
        return policy.isCrashLimited();
    }

    public boolean isStartupLimited() {
        clearStateIfRebooted();
        return policy.isStartupLimited();
    }

    /**
     * As in the other checks, a detected reboot clears the hang count first, so the first check
     * after a reboot compares 0 with the limit.
     */
    public boolean isHangLimited() {
        clearStateIfRebooted();
        return policy.isHangLimited();
    }

}
