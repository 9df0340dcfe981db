/*
 * Policy whose every check returns false, both the enabled flag and each of the five limit checks;
 * RestartGuard installs it only when the configured mode is 2.
 */
package org.zenvenix.core.RemoteBridge.DataException;

public class NeverPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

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
