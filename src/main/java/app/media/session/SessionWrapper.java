/*
 * Wraps an optional platform LogSessionId so callers can hold one without using API 31 types on
 * older SDKs. The LogSessionId constructor stores the ID in a nested holder. The no-arg
 * constructor leaves the holder null and checks that the SDK is below 31. getSessionId reads the
 * ID back from the holder.
 */
package app.media.session;

import android.media.metrics.LogSessionId;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.media.util.Assertions;
import app.media.util.Util;

public final class SessionWrapper {

    @RequiresApi(31)
    private static final class SessionIdHolder {
        public static final SessionIdHolder NONE = new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId sessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.sessionId = logSessionId;
        }
    }

    static {
        // Class loading runs the no-arg constructor once below API 31, which passes its own SDK
        // check; from 31 up it instead initializes the holder class and its NONE value.
        if (Util.SDK_INT < 31) {
            new SessionWrapper();
        } else {
            // Forces initialization of the API 31 holder.
            SessionIdHolder none = SessionIdHolder.NONE;
        }
    }

    @Nullable
    private final SessionIdHolder holder;

    public SessionWrapper() {
        this((SessionIdHolder) null);
        Assertions.checkState(Util.SDK_INT < 31);
    }

    private SessionWrapper(@Nullable SessionIdHolder sessionIdHolder) {
        this.holder = sessionIdHolder;
    }

    @RequiresApi(31)
    public SessionWrapper(LogSessionId logSessionId) {
        this(new SessionIdHolder(logSessionId));
    }

    @RequiresApi(31)
    public LogSessionId getSessionId() {
        SessionIdHolder sessionIdHolder = this.holder;
        // Instances made by the no-arg constructor have a null holder, and that null is what
        // reaches this check.
        Assertions.requireHolder(sessionIdHolder);
        return ((SessionIdHolder) sessionIdHolder).sessionId;
    }
}
