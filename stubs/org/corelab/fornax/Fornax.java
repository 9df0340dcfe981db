// Stand-in for the Fornax anti-tamper SDK, which can't be had. Plain stand-in: its check finds no
// tampering and its protected mode is never active.
package org.corelab.fornax;

public final class Fornax {
    /** The anti-tamper verdict (read by MainActivity "IsTamperedEnv"). */
    public static boolean isTampered = false;

    private Fornax() {
    }

    public static boolean isActive() {
        return false;
    }
}
