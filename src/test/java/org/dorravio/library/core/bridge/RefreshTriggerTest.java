package org.dorravio.library.core.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import app.telemetry.ActivityTracker;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.zenvenix.core.SdkFacade;

/** The app coming to the foreground runs the cloud config refreshers that are due, and only those. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTriggerTest {

    static final class CountingRefresher extends CacheRefresher {
        int runs;

        CountingRefresher(Context context) {
            super(context);
        }

        @Override
        public String getKey() {
            return "test_lst";
        }

        @Override
        public long getIntervalMillis() {
            return 600_000L;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        protected void onRefresh(TriggerHolder holder) {
            runs++;
            recordRefreshTime();
            refreshStarted = false;
        }
    }

    @Test
    public void foregroundRunsADueRefresherOncePerInterval() {
        SdkFacade.attach(RuntimeEnvironment.getApplication());
        ActivityTracker.register(RuntimeEnvironment.getApplication());
        CountingRefresher refresher = new CountingRefresher(RuntimeEnvironment.getApplication());
        CloudManager.registerRefresher(refresher);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, refresher.runs);
        first.pause().stop();
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, refresher.runs);
    }
}
