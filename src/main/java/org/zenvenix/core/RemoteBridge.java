package org.zenvenix.core;

/**
 * Restart guard, its policies and their state prefs, as one class: callers reach them as
 * RemoteBridge.RestartGuard, RemoteBridge.DataException.*Policy, RemoteBridge.prefs, RemoteBridge.SettingsCache.
 */
public class RemoteBridge {

    /**
     * Singleton that keeps crash, hang, startup, missing and pre-session counters in state prefs. The
     * counters are wiped once per detected reboot, and a policy chosen from the remote config mode
     * decides what they allow.
     */
    public static class RestartGuard {

        private final Object prefLock = new Object();

        /**
         * Forces holder initialization, so the constructor's flush and mode apply run now instead of
         * on the first check.
         */
        public static void check() {
            getInstance();
        }

        private volatile org.zenvenix.core.RemoteBridge.DataException.Policy policy =
                new org.zenvenix.core.RemoteBridge.DataException.AlwaysPolicy();
        private volatile long storedBootTime = 0;

        private final Object editLock = new Object();

        private int mode;

        public void applyMode() {
            setMode(getMode());
        }

        /**
         * Clears every state counter when a new boot is detected, so all limits count per boot.
         */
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
                // If the boot time cannot be read, no reboot is reported and the counters are kept.
                return bootMissing;
            }
            // Stored boot time is loaded once, double-checked under prefLock. A stored value of 0 is
            // indistinguishable from "not loaded", so it is re-read on each call.
            if (storedBootTime == 0) {
                synchronized (prefLock) {
                    if (storedBootTime == 0) {
                        storedBootTime = org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getBootPrefs().getLong("f_m_rstm", 0);
                    }
                }
            }
            bootMissing = lastBootTime != storedBootTime;
            if (bootMissing) {
                // Persisted so a later process start in the same boot does not clear state again.
                org.zenvenix.core.RemoteBridge.prefs.PrefsHelper.getBootEditor().putLong("f_m_rstm", lastBootTime).apply();
                storedBootTime = lastBootTime;
            }
            return bootMissing;
        }

        private RestartGuard() {
            // The packet writer is flushed before the first policy is chosen from config.
            org.zenvenix.core.RemoteBridge.SettingsCache.PacketWriter.getInstance().flush();
            applyMode();
        }

        private static class InstanceHolder {
            private static final RestartGuard INSTANCE = new RestartGuard();
        }

        public static RestartGuard getInstance() {
            return InstanceHolder.INSTANCE;
        }

        // 0: always allowed, 1: limited by configured counts, 2: never allowed
        public void setMode(int mode) {
            // Unlocked fast path when unchanged. The check is repeated under editLock so concurrent
            // callers replace the policy only once.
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
            // Non-numeric or out-of-range values fall back to 0, e.g. "3" or "x" gives 0 (always
            // allowed).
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

        /**
         * Every check runs reboot detection first, so the policy never reads counters left over from a
         * previous boot.
         */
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

        public boolean isHangLimited() {
            clearStateIfRebooted();
            return policy.isHangLimited();
        }

    }

    public static class DataException {

        /**
         * Answers for one mode. In every policy, true from an is* method means the action is allowed.
         */
        public interface Policy {
            boolean isEnabled();
            boolean isPreSessionLimited();
            boolean isMissingLimited();
            boolean isCrashLimited();
            boolean isStartupLimited();
            boolean isHangLimited();
        }

        /**
         * Mode 0 policy and the initial one. Every check returns true, and counters and limits are never
         * read.
         */
        public static class AlwaysPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public boolean isPreSessionLimited() {
                return true;
            }

            @Override
            public boolean isMissingLimited() {
                return true;
            }

            @Override
            public boolean isCrashLimited() {
                return true;
            }

            @Override
            public boolean isStartupLimited() {
                return true;
            }

            @Override
            public boolean isHangLimited() {
                return true;
            }

        }

        /**
         * Mode 1 policy. Each action is allowed while its counter stays below the configured limit, and a
         * negative limit removes that limit. isEnabled is always false.
         */
        public static class LimitPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isPreSessionLimited() {
                int preSessions = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getPreSessions();
                int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getPreSessionLimit();
                // With limit 3, counts 0–2 allow and 3 blocks. Limit 0 blocks at once, and limit -1 always
                // allows.
                return limit < 0 || preSessions < limit;
            }

            @Override
            public boolean isMissingLimited() {
                int missing = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getMissing();
                int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getMissingLimit();
                return limit < 0 || missing < limit;
            }

            @Override
            public boolean isCrashLimited() {
                int crashes = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getCrashCount();
                int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getCrashLimit();
                return limit < 0 || crashes < limit;
            }

            @Override
            public boolean isStartupLimited() {
                int startup = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getStartupCount();
                int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getStartupLimit();
                return limit < 0 || startup < limit;
            }

            @Override
            public boolean isHangLimited() {
                int hangs = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getHangCount();
                int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getHangLimit();
                return limit < 0 || hangs < limit;
            }
        }

        /**
         * Mode 2 policy. Every check returns false, whatever the counters or limits are.
         */
        public static class NeverPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isPreSessionLimited() {
                return false;
            }

            @Override
            public boolean isMissingLimited() {
                return false;
            }

            @Override
            public boolean isCrashLimited() {
                return false;
            }

            @Override
            public boolean isStartupLimited() {
                return false;
            }

            @Override
            public boolean isHangLimited() {
                return false;
            }
        }
    }

    /** State counters (cleared per boot) and the stored boot time, in the app's prefs. */
    public static class prefs {

        public static class PrefsHelper {
            public static android.content.SharedPreferences getStatePrefs() {
                return SdkFacade.getContext().getSharedPreferences("f_m_state", android.content.Context.MODE_PRIVATE);
            }

            public static android.content.SharedPreferences.Editor getStateEditor() {
                return getStatePrefs().edit();
            }

            public static android.content.SharedPreferences getBootPrefs() {
                return SdkFacade.getContext().getSharedPreferences("f_m_boot", android.content.Context.MODE_PRIVATE);
            }

            public static android.content.SharedPreferences.Editor getBootEditor() {
                return getBootPrefs().edit();
            }
        }

        public static class VipCyclePayPresenter {
            /** Wall-clock time of the last boot, to the second. */
            public static long getBootTime() {
                return (System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime()) / 1000;
            }
        }
    }

    public static class SettingsCache {

        /** Op codes written during a session, counted into the state prefs on flush. */
        public static class PacketWriter {
            private static final PacketWriter INSTANCE = new PacketWriter();
            private final java.util.List<Integer> pending = new java.util.ArrayList<>();

            public static PacketWriter getInstance() {
                return INSTANCE;
            }

            public synchronized void write(int opCode) {
                pending.add(opCode);
            }

            public synchronized void flush() {
                android.content.SharedPreferences.Editor editor = prefs.PrefsHelper.getStateEditor();
                for (int op : pending) {
                    String key = "f_m_op" + op;
                    editor.putInt(key, prefs.PrefsHelper.getStatePrefs().getInt(key, 0) + 1);
                }
                pending.clear();
                editor.apply();
            }
        }

        /** Mode 1 limits from the cloud config; -1 (absent) means no limit. */
        public static class LogConfig {
            private static int limit(String key) {
                try {
                    return Integer.parseInt(SdkFacade.getConfigValue(key, "-1"));
                } catch (NumberFormatException e) {
                    return -1;
                }
            }

            public static int getPreSessionLimit() { return limit("f_m_ps_l"); }

            public static int getMissingLimit() { return limit("f_m_mi_l"); }

            public static int getCrashLimit() { return limit("f_m_cce_l"); }

            public static int getStartupLimit() { return limit("f_m_su_l"); }

            public static int getHangLimit() { return limit("f_m_ht_l"); }
        }
    }
}
