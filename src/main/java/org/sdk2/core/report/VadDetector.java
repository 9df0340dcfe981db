package org.sdk2.core.report;

import android.content.Context;

/** A "VAD" run: the app running inside a virtual-app container, not from its own data dir. */
public final class VadDetector {
    private VadDetector() {
    }

    public static boolean isVad(Context context) {
        try {
            String dir = context.getFilesDir().getAbsolutePath();
            return !dir.contains("/" + context.getPackageName() + "/");
        } catch (Exception e) {
            return false;
        }
    }
}
