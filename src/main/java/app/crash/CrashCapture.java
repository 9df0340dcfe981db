/*
 * Builds a crash filter once and keeps it current from the "crash.captures" config: it loads the
 * config in the constructor, then registers a Bridge callback that reloads it on each
 * onCloudFileUpdated. Subclasses supply the rest of CrashHost.
 */
package app.crash;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import app.policy.CrashFilter;
import app.policy.PolicyFactory;
import org.dorravio.privacy.Bridge;
import app.fileutil.core.FileUtils;

public abstract class CrashCapture implements CrashHost {

    private final CrashFilter filter;

    public CrashCapture() {
        // The filter must exist before reloadConfig runs, since reloadConfig passes the stream
        // into it.
        filter = PolicyFactory.createFilter();
        reloadConfig("init");//先加载
        Bridge.register(new Bridge.Callback2() {
            @Override
            public void onCloudFileUpdated(String name) {
                reloadConfig("onCloudFileUpdated");
            }
        }, "crash.captures");
    }

    /**
     * A missing config only logs a warning and leaves the filter unchanged; an IOException is
     * rethrown unchecked, and the stream is closed in either case.
     */
    private void reloadConfig(String reason) {
        InputStream config = Bridge.openConfig("crash.captures");
        if (config == null) {
            Log.w("hera.hcicp", "no config crash.captures");
        } else {
            try {
                filter.loadConfig(config, reason);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                FileUtils.closeQuietly(config);
            }
        }
    }

    @Override
    public CrashFilter getFilter() {
        return filter;
    }


}
