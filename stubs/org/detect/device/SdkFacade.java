// Stand-in for the device-registration SDK's entry point (org.detect.device), which can't be had.
// Plain stand-in: it keeps the endpoint settings and its started state and registers nothing.
package org.detect.device;

public final class SdkFacade {
    private static EnvironmentMonitor monitor;
    private static boolean initialized;
    private static boolean started;

    private SdkFacade() {
    }

    public static synchronized void init(EnvironmentMonitor settings) {
        monitor = settings;
        initialized = true;
    }

    public static synchronized void init() {
        initialized = true;
    }

    /** Starts once init has run. */
    public static synchronized void start() {
        started = initialized;
    }
}
