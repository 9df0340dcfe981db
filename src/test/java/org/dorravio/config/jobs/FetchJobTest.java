package org.dorravio.config.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import app.telemetry.SyncTrigger;
import org.dorravio.config.Strings;
import org.dorravio.library.core.bridge.CloudManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenvenix.core.SdkFacade;
import standin.cloud.CloudConfigServer;

/** The config-list refresh, as the app's start registers it, fetches from the stand-in what getCloud answers by key. */
@RunWith(RobolectricTestRunner.class)
public class FetchJobTest {
    private CloudConfigServer server;
    private FetchJob job;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        // No host setting: the config-list address comes from the shipped cloud value DGyiumK.
        server = new CloudConfigServer(18741);
        CloudManager.setReporter(null);
        job = new FetchJob(app);
        CloudManager.registerRefresher(job);
        CloudManager.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the due refresh and reads the key until it answers awaited with the job released, or 30 s pass. */
    private int refreshAndRead(String key, int awaited) throws InterruptedException {
        job.resetRefreshTime();
        CloudManager.dispatchTrigger(SyncTrigger.APP_FOREGROUND);
        int value = -1;
        for (int i = 0; i < 600 && (value != awaited || job.refreshStarted); i++) {
            Thread.sleep(50);
            value = Strings.intValue(key, -1);
        }
        return value;
    }

    @Test
    public void servedValueComesBackAndARefreshChangesIt() throws Exception {
        server.publish("cloud_values.prop", "level=1\n");
        assertEquals(1, refreshAndRead("level", 1));
        server.publish("cloud_values.prop", "level=2\n");
        assertEquals(2, refreshAndRead("level", 2));
    }

    @Test
    public void keyValueTheListCarriesAnswersGetCloud() throws Exception {
        server.publishValue("ads", "reward_count", 3);
        assertEquals(3, refreshAndRead("reward_count", 3));
    }

    @Test
    public void unreachableListLeavesTheValueAndReleasesTheJob() throws Exception {
        server.publish("cloud_values.prop", "size=5\n");
        assertEquals(5, refreshAndRead("size", 5));
        server.publish("cloud_values.prop", "size=6\n");
        server.stop();
        assertEquals(5, refreshAndRead("size", 5));
        assertFalse(job.refreshStarted);
    }
}
