/*
 * Throws IllegalStateException when a condition is false, using String.valueOf of the message
 * object as text.
 */
package app.core.util;

import androidx.annotation.Nullable;

public final class Preconditions {
    public static void checkState(boolean expression, @Nullable Object errorMessageObject) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessageObject));
        }
    }
}
