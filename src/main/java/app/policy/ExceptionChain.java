/*
 * Exposes a crash as the exception class names filters compare.
 */
package app.policy;

import androidx.annotation.NonNull;

import java.util.List;

public interface ExceptionChain {

    @NonNull
    List<String> getExceptionNames();
}
