package org.dorravio.config.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import app.telemetry.SyncTrigger;
import app.telemetry.TaskManager;
import org.dorravio.config.Strings;
import org.dorravio.library.core.bridge.CloudManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.zenvenix.core.SdkFacade;
import standin.cloud.CloudConfigServer;

/**
 * The config-list refresh, registered once as the app's start registers it, fetches from the
 * stand-in what getCloud answers by key. The plain Application keeps App.onCreate from adding a
 * job for every test: the refresher list outlives a test, and two jobs refreshing at once share
 * one download file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FetchJobTest {
    private CloudConfigServer server;
    private static FetchJob job;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        // No host setting: the config-list address comes from the shipped cloud value DGyiumK.
        server = new CloudConfigServer(18741);
        CloudManager.setReporter(null);
        if (job == null) {
            job = new FetchJob(app);
            CloudManager.registerRefresher(job);
        }
        CloudManager.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the due refresh, waits (30 s at most) until the job is released and the files it
     * listed are downloaded, then reads the key once: a read while a download lands can cache
     * the old answer.
     */
    private int refreshAndRead(String key) throws InterruptedException {
        job.resetRefreshTime();
        CloudManager.dispatchTrigger(SyncTrigger.APP_FOREGROUND);
        TaskManager downloads = TaskManager.SingletonHolder.getInstance();
        for (int i = 0; i < 600 && (job.refreshStarted || downloading(downloads)); i++) {
            Thread.sleep(50);
        }
        return Strings.intValue(key, -1);
    }

    private static boolean downloading(TaskManager downloads) {
        synchronized (TaskManager.getLock()) {
            return !downloads.tasks.isEmpty();
        }
    }

    @Test
    public void servedValueComesBackAndARefreshChangesIt() throws Exception {
        server.publish("cloud_values.prop", "level=1\n");
        assertEquals(1, refreshAndRead("level"));
        server.publish("cloud_values.prop", "level=2\n");
        assertEquals(2, refreshAndRead("level"));
    }

    @Test
    public void keyValueTheListCarriesAnswersGetCloud() throws Exception {
        server.publishValue("ads", "reward_count", 3);
        assertEquals(3, refreshAndRead("reward_count"));
    }

    @Test
    public void unreachableListLeavesTheValueAndReleasesTheJob() throws Exception {
        server.publish("cloud_values.prop", "size=5\n");
        assertEquals(5, refreshAndRead("size"));
        server.publish("cloud_values.prop", "size=6\n");
        server.stop();
        assertEquals(5, refreshAndRead("size"));
        assertFalse(job.refreshStarted);
    }
}
