package org.zenvenix.core.util;

import android.database.Cursor;

public final class CursorUtils {

    private CursorUtils() {
    }

    /** Closes the cursor unless it already is; failures are ignored. */
    public static void close(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }
}
