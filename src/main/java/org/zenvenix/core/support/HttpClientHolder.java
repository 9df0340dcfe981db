package org.zenvenix.core.support;

/** The per-process prefix of the stats SDK's store files. */
public final class HttpClientHolder {
    private HttpClientHolder() {
    }

    public static String getFilePrefix() {
        return SdkInfoBridge.getPrefix();
    }
}
