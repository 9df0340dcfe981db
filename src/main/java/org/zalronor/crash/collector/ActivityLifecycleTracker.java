/*
 * Records each activity's window token as the activity is destroyed, so that a later
 * BadTokenException can be traced back to the activity that owned the window. The constructor
 * registers the instance for lifecycle callbacks, so only activities destroyed after construction
 * are recorded. onActivityDestroyed maps the token's string form to the activity's simple class
 * name in a bounded map. onCrash pulls the token text out of the exception message, logs the
 * matching name and writes it to crash storage under "windowActivity".
 */
package org.zalronor.crash.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;

public class ActivityLifecycleTracker extends CrashHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds at most 50 token-to-name pairs; because the map is access-ordered, the least recently
     * used token is dropped first.
     */
    private Map<String, String> activityNames = createLruMap(50);

    public ActivityLifecycleTracker(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    // Access-ordered map that drops the eldest entry once it holds more than maxSize entries.
    private static <K, V> Map<K, V> createLruMap(final int maxSize) {
        // The initial capacity is 50 * 10 / 7 = 71, so 50 entries fit under the 0.7 load factor;
        // passing true orders entries by access rather than by insertion.
        return new LinkedHashMap<K, V>(maxSize * 10 / 7, 0.7f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any failure, such as a missing window or a null token whose toString throws, only skips
        // recording this activity.
        try {
            String token = activity.getWindow().getAttributes().token.toString();
            String name = activity.getClass().getSimpleName();
            activityNames.put(token, name);
        } catch (Throwable e) {
        }
    }

    // Maps the window token named in a BadTokenException message back to the destroyed activity.
    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        if (e.getClass().getSimpleName().contains("BadTokenException")) {
            String msg = e.getMessage();
            // For a message "... token X is not valid ...", begin points just past "token " and
            // end at " is not valid", giving "X"; if "token " is absent, indexOf gives -1 and
            // begin becomes 5, which the check below rejects.
            int begin = msg.indexOf("token ") + 6;
            int end = msg.indexOf(" is not valid");
            if (begin >= 6 && end >= 0 && end >= begin) {
                String token = msg.substring(begin, end);
                // Yields null when the token was never recorded or has been evicted, and that null
                // is logged and stored as is.
                String activityName = activityNames.get(token);
                Log.e("collector.token", "BadTokenException at #" + activityName);
                core.getStorage().writeString("windowActivity", activityName);
            }
        }
    }
}
