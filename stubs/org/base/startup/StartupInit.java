// Plain stand-in for an outside start-up SDK's entry point (org.base.startup), which no registry
// serves: init() only records that it ran, so that the app's own start goes on.
package org.base.startup;

public final class StartupInit {
    private static volatile boolean started;

    private StartupInit() {
    }

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
