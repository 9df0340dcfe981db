// Plain stand-in for an outside runtime SDK's entry point (org.base.runtime), which no registry
// serves: init() only records that it ran, so that the app's own start goes on.
package org.base.runtime;

public final class RuntimeInit {
    private static volatile boolean started;

    private RuntimeInit() {
    }

    public static void init() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
