/*
 * Creates the crash filter; each call returns a new DefaultCrashFilter.
 */
package app.policy;

public class PolicyFactory {


    public static CrashFilter createFilter() {
        return new DefaultCrashFilter();
    }

}
