package org.zalronor.crash.ndk;

/**
 * Stand-in for the crash SDK's native ANR capture (a JNI library that can't be had here).
 * There is no native side, so starting it does nothing.
 */
public final class ANRCapture {
    public static void nativeInit() {
    }
}
