/*
 * Builds a CrashBundle for a throwable from a new millisecond-named directory under hera and a
 * path under hera/bundle.
 */
package app.crash2;

import android.content.Context;

import java.io.File;

public class ReportUtils {
    public static CrashBundle createCrashBundle(Context context, Throwable throwable) {
        File dir = CrashPaths.createTimestampDir(context);
        File bundleDir = CrashPaths.getBundleDir(context);
        return new CrashBundle(dir, bundleDir, throwable);
    }
}
