/*
 * Policy whose every check returns true, both the enabled flag and each of the five limit checks;
 * RestartGuard uses it for mode 0 and as its starting policy.
 */
package org.zenvenix.core.RemoteBridge.DataException;

public class AlwaysPolicy implements org.zenvenix.core.RemoteBridge.DataException.Policy {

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
