/*
 * Defines a crash filter that is reloaded from a config stream and asked whether an exception
 * chain matches.
 */
package app.policy;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface CrashFilter {

    @AnyThread
    boolean loadConfig(@NonNull InputStream config, @Nullable String reason) throws IOException;


    @AnyThread
    boolean evaluate(@NonNull ExceptionChain exceptionChain);
}
