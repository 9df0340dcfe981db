package org.welbetra.support;

import android.os.Build;
import android.os.Debug;

import device.probe.DeviceProbe;

import org.zenvenix.core.SdkFacade;

/**
 * Device checks that gate prompts; the emulator and root results are found once.
 */
public final class DeviceUtils {
    private static volatile Boolean emulator;
    private static volatile Boolean rooted;

    public static boolean isEmulator() {
        if (emulator == null) {
            String fp = Build.FINGERPRINT, model = Build.MODEL, hw = Build.HARDWARE;
            emulator = fp.startsWith("generic") || fp.startsWith("unknown") || fp.contains("emulator")
                    || model.contains("google_sdk") || model.contains("Emulator")
                    || model.contains("Android SDK built for") || hw.equals("goldfish")
                    || hw.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
        }
        return emulator;
    }

    public static boolean isRooted() {
        if (rooted == null) {
            rooted = DeviceProbe.isRooted(SdkFacade.getContext());
        }
        return rooted;
    }

    public static boolean isDebugging() {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger();
    }

    /** Finds the emulator and root results ahead of their first use. */
    public static void warmUp() {
        isEmulator();
        isRooted();
    }
}
