/*
 * Builds the uncaught-exception handler chain. wrap returns a handler that already carries the
 * VipCyclePayPresenter marker unchanged. Otherwise it wraps the handler in DataException and, when
 * the CrashHost allows upload, wraps that in PacketWriter. PacketWriter therefore runs first, and
 * DataException sees only the crashes the filter rejects.
 */
package app.prefs;

import app.crash.CrashHost;
import app.policy.CrashFilter;

public class PrefsUtils {
    public static Thread.UncaughtExceptionHandler wrap(Thread.UncaughtExceptionHandler exceptionHandler, CrashHost crashHost) {
        if (exceptionHandler instanceof VipCyclePayPresenter) {
            return exceptionHandler;
        }

        exceptionHandler = wrapWithDataException(exceptionHandler);
        if (crashHost.isUploadAllowed()) {
            exceptionHandler = wrapWithPacketWriter(exceptionHandler, crashHost.getFilter());
        }
        return exceptionHandler;
    }

    /**
     * Like wrapWithPacketWriter below, this returns its argument unchanged when it is already that
     * wrapper type, so repeated calls never stack two layers of the same wrapper.
     */
    public static Thread.UncaughtExceptionHandler wrapWithDataException(Thread.UncaughtExceptionHandler exceptionHandler) {
        if (exceptionHandler instanceof DataException) {
            return exceptionHandler;
        }
        return new DataException(exceptionHandler);
    }

    public static Thread.UncaughtExceptionHandler wrapWithPacketWriter(Thread.UncaughtExceptionHandler exceptionHandler, CrashFilter filter) {
        if (exceptionHandler instanceof PacketWriter) {
            return exceptionHandler;
        }
        return new PacketWriter(exceptionHandler, filter);
    }
}
