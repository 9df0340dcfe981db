// Plain stand-in for an outside diagnosis SDK's entry point (org.diagnosis.core.api), which no
// registry serves: create() only records that the entrance exists.
package org.diagnosis.core.api;

public final class DiagnosisEntrance {
    private static volatile boolean created;

    private DiagnosisEntrance() {
    }

    public static void create() {
        created = true;
    }

    public static boolean isCreated() {
        return created;
    }
}
