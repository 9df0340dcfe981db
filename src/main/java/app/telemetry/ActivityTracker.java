/*
 * Counts how many activities of the whole application are started and tells the cloud layer when
 * the app enters or leaves the foreground. register installs one lifecycle callback whose
 * startedCount rises in onActivityStarted and falls in onActivityStopped. Only the step from zero
 * to one dispatches APP_FOREGROUND, and only the step back to zero dispatches APP_BACKGROUND.
 * Calling register twice installs two callbacks with separate counters, so each transition would
 * be dispatched twice.
 */
package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.dorravio.library.core.bridge.CloudManager;

public final class ActivityTracker {

    public static final ActivityTracker INSTANCE = new ActivityTracker();

    private ActivityTracker() {
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Activities currently between onStarted and onStopped; lifecycle callbacks arrive on
            // the main thread, so these updates are not interleaved.
            private int startedCount;

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityResumed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStarted(Activity activity) {
                int previous = this.startedCount;
                this.startedCount = previous + 1;
                // A counter rather than a flag keeps a switch between two activities silent,
                // because the new activity starts (1 to 2) before the old one stops (2 to 1).
                if (previous == 0) {
                    CloudManager cloudManager = CloudManager.instance;
                    CloudManager.dispatchTrigger(SyncTrigger.APP_FOREGROUND);
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStopped(Activity activity) {
                int remaining = this.startedCount - 1;
                this.startedCount = remaining;
                if (remaining == 0) {
                    CloudManager cloudManager = CloudManager.instance;
                    CloudManager.dispatchTrigger(SyncTrigger.APP_BACKGROUND);
                }
            }
        });
    }
}
