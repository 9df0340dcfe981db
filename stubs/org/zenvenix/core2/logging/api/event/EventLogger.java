package org.zenvenix.core2.logging.api.event;

import android.os.Bundle;

/** TEMPORARY, vip worktree only: stands in for the analytics part's EventLogger. */
public interface EventLogger {
    void log(int eventId, Bundle params);
}
