/*
 * Decides, from the crashing thread and throwable, whether the crash is caught.
 */
package org.zalronor.crash;

public interface CrashFilter {
    boolean shouldCatch(Thread t, Throwable ex);

    void reset();
}
