/*
 * Yes/no checks RestartGuard delegates to; each implementation fixes the answers for one mode.
 */
package org.zenvenix.core.RemoteBridge.DataException;

public interface Policy {
    boolean isEnabled();
    boolean isPreSessionLimited();
    boolean isMissingLimited();
    boolean isCrashLimited();
    boolean isStartupLimited();
    boolean isHangLimited();
}
