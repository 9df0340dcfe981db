/*
 * Policy that reports itself as not enabled and answers each limit check by comparing one of
 * RestartGuard's stored counters with a limit from SettingsCache.LogConfig. Both values are read
 * fresh on every call, so a counter bump or a reboot reset by RestartGuard shows up in the very
 * next check.
 */
package org.zenvenix.core.RemoteBridge.DataException;

public class LimitPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isPreSessionLimited() {
        int preSessions = org.zenvenix.core.RemoteBridge.RestartGuard.getInstance().getPreSessions();
        int limit = org.zenvenix.core.RemoteBridge.SettingsCache.LogConfig.getPreSessionLimit();
        // A negative limit means no cap; otherwise the check passes only while the count is below
        // it, e.g. limit 3 passes for counts 0, 1 and 2 and fails from 3 on.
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
