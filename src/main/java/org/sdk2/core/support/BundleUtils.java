package org.sdk2.core.support;

import android.os.Bundle;

public final class BundleUtils {
    private BundleUtils() {
    }

    /** Copies every key of src into dst; src wins on the same key. */
    public static void merge(Bundle dst, Bundle src) {
        if (dst != null && src != null) {
            dst.putAll(src);
        }
    }
}
