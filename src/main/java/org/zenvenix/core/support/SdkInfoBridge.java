package org.zenvenix.core.support;

import org.welbetra.support.ProcessInfo;

/** The prefix of the stats SDK's store files: the process name, ':' replaced. */
public final class SdkInfoBridge {
    private SdkInfoBridge() {
    }

    public static String getPrefix() {
        String name = ProcessInfo.getProcessName();
        return name == null ? "main" : name.replace(':', '_');
    }
}
