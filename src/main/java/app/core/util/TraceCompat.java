/*
 * Forwards trace section begin and end calls to androidx.tracing.Trace, first shortening every
 * section or method name through truncate; endSection passes no name.
 */
package app.core.util;

import androidx.annotation.NonNull;

/** Compatibility helper for {@link androidx.tracing.Trace}. */
public final class TraceCompat {

    private static String truncate(@NonNull String sectionName) {
        // Names of 124 characters or more are cut to 124 and given three dots, so a 200-character
        // name becomes 127 characters.
        if (sectionName.length() >= 127 - 3) {
            return sectionName.substring(0, 127 - 3) + "...";
        }
        return sectionName;
    }

    public static void beginSection(@NonNull String sectionName) {
        androidx.tracing.Trace.beginSection(truncate(sectionName));
    }

    public static void endSection() throws RuntimeException {
        androidx.tracing.Trace.endSection();
    }

    public static void beginAsyncSection(String methodName, int cookie) {
        androidx.tracing.Trace.beginAsyncSection(truncate(methodName), cookie);
    }

    public static void endAsyncSection(String methodName, int cookie) {
        androidx.tracing.Trace.endAsyncSection(truncate(methodName), cookie);
    }
}
