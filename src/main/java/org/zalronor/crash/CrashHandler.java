/*
 * Base for crash handlers: onCrash must be implemented, while onStart and flush do nothing and
 * handleCrash returns CONTINUE unless overridden.
 */
package org.zalronor.crash;

public abstract class CrashHandler {

    public void onStart() {
    }

    public abstract void onCrash(CrashCore cache, Thread t, Throwable crash);

    /**
     * 是否需要继续执行？还是直接退出，也可以选择Skip
     */
    public Result handleCrash(Thread t, Throwable e) {
        return Result.CONTINUE;
    }

    public void flush() {
    }

    public enum Result {
        EXIT,
        SKIP,
        CONTINUE
    }
}
