/*
 * Lets a CrashFilter veto crash handling: handleCrash returns SKIP when the filter catches the
 * crash and CONTINUE otherwise, and onCrash resets the filter.
 */
package org.zalronor.crash.collector;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashFilter;
import org.zalronor.crash.CrashHandler;

public class ExceptionHandlerProxy extends CrashHandler {
    private CrashFilter filter;

    @Override
    public Result handleCrash(Thread t, Throwable e) {
        if (filter != null && filter.shouldCatch(t, e)) {
            return Result.SKIP;
        }
        return Result.CONTINUE;
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        if (filter != null) {
            filter.reset();
        }
    }
}
