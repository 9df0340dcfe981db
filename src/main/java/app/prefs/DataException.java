/*
 * An uncaught-exception handler that saves each throwable through CrashRecorder, then hands the
 * same thread and throwable to the handler it wraps. The marker interface stops PrefsUtils.wrap
 * from wrapping it again.
 */
package app.prefs;

import androidx.annotation.NonNull;

import app.crash2.CrashRecorder;

/**
 * 先把Java异常交给{@link CrashRecorder}记录，再转交给被包装的{@link Thread.UncaughtExceptionHandler}
 */
class DataException implements Thread.UncaughtExceptionHandler, VipCyclePayPresenter {
    private final Thread.UncaughtExceptionHandler delegate;

    DataException(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        CrashRecorder.saveException(e);
        delegate.uncaughtException(t, e);
    }
}
