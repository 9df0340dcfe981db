/*
 * Matches a crash by exception class name: evaluate logs the chain, then returns true as soon as
 * any name in it equals one of seven fixed class names.
 */
package app.policy;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public class DefaultCrashFilter implements CrashFilter {

    @Override
    public boolean evaluate(@NonNull ExceptionChain exceptionChain) {
        Log.w("hera.see","evaluate: " + exceptionChain);
        // Names are compared exactly, so a subclass matches only if its own name is listed. E.g.
        // [java.lang.IllegalStateException, java.lang.SecurityException] returns true on the
        // second entry; an empty chain returns false.
        for (String exception : exceptionChain.getExceptionNames()) {
            if (exception.equals("android.os.RemoteException")) {
                return true;
            }
            if (exception.equals("android.os.DeadObjectException")) {
                return true;
            }
            if (exception.equals("android.os.DeadSystemException")) {
                return true;
            }
            if (exception.equals("android.app.RemoteServiceException")) {
                return true;
            }
            if (exception.equals("java.lang.SecurityException")) {
                return true;
            }
            if (exception.equals("java.util.concurrent.TimeoutException")) {
                return true;
            }
            if (exception.equals("android.database.sqlite.SQLiteFullException")) {
                return true;
            }



        }
        return false;
    }

    @Override
    public boolean loadConfig(@NonNull InputStream config, @Nullable String reason) throws IOException {
        return true;
    }


}
