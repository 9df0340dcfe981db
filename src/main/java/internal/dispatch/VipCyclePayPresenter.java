package internal.dispatch;

import java.util.Collections;
import java.util.List;

import app.crash.CrashHost;
import app.crash2.CrashHandler;
import app.policy.ExceptionChain;

/**
 * The crash SDK's internal dispatcher: keeps the host config until start installs the handler.
 */
public final class VipCyclePayPresenter {
    private static CrashHost host;

    public static void addConfig(CrashHost config) {
        host = config;
    }

    public static void start() {
        if (host != null) {
            CrashHandler.init(host);
        }
    }

    /** True when the host's filter lets the named exception class pass unreported. */
    public static boolean isIgnored(final String fullName) {
        return host != null && host.getFilter().evaluate(new ExceptionChain() {
            @Override
            public List<String> getExceptionNames() {
                return Collections.singletonList(fullName);
            }
        });
    }

    public static void handleException(Throwable throwable) {
        CrashHandler.reportThrowable(throwable);
    }
}
