package org.dorravio.config;

import static org.junit.Assert.assertEquals;

import app.telemetry.CacheRecord;
import app.telemetry.PrefetchScheduler;
import app.telemetry.TaskManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenvenix.core.SdkFacade;
import standin.cloud.CloudConfigServer;

/** The Flutter "getCloud"/"getCloudFile" reads, as MainActivity makes them, over files the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class StringsTest {
    private CloudConfigServer server;

    @Before
    public void setUp() throws Exception {
        SdkFacade.attach(RuntimeEnvironment.getApplication());
        server = new CloudConfigServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Downloads the named files as the config list's records would have them fetched. */
    private void refresh(String name, String id) throws InterruptedException {
        List<CacheRecord> records = new ArrayList<>();
        records.add(new CacheRecord(name, id, server.url(name), 0, 0));
        PrefetchScheduler.schedule(records, true);
        TaskManager manager = TaskManager.SingletonHolder.getInstance();
        for (int i = 0; i < 600 && !manager.tasks.isEmpty(); i++) {
            Thread.sleep(50);
        }
    }

    private void publish(String name, String text) throws InterruptedException {
        server.publish(name, text);
        refresh(name, server.hash(name));
    }

    @Test
    public void getCloudAnswersServedValueOfEachTypeAndDefaultForAbsentKey() throws Exception {
        publish("cloud_values.prop", "n=42\nbig=9000000000\ns=hello\nd=2.5\nflag=true\n");
        assertEquals(42, Strings.intValue("n", 0));
        assertEquals(9000000000L, Strings.longValue("big", 0L));
        assertEquals("hello", Strings.stringValue("s", null));
        assertEquals(2.5, Strings.doubleValue("d", 0.0), 0.0);
        assertEquals("true", Strings.stringValue("flag", "false"));
        assertEquals(7, Strings.intValue("absent", 7));
    }

    @Test
    public void getCloudFileAnswersServedIntAndString() throws Exception {
        publish("ai_use_config.prop", "f_time=5\nname=brush\n");
        assertEquals(5, Strings.intValue("ai_use_config.prop", "f_time", 3));
        assertEquals("brush", Strings.stringValue("ai_use_config.prop", "name", null));
        assertEquals(1, Strings.intValue("ai_use_config.prop", "absent", 1));
    }

    @Test
    public void refreshChangesTheAnswer() throws Exception {
        publish("cloud_values.prop", "level=1\n");
        assertEquals(1, Strings.intValue("level", 0));
        publish("cloud_values.prop", "level=2\n");
        assertEquals(2, Strings.intValue("level", 0));
    }

    @Test
    public void fileWhoseHashDiffersFromTheListIdIsNotTaken() throws Exception {
        publish("free_use_ap.prop", "count=1\n");
        server.publish("free_use_ap.prop", "count=9\n");
        refresh("free_use_ap.prop", "0123456789abcdef0123456789abcdef");
        assertEquals(1, Strings.intValue("free_use_ap.prop", "count", 0));
    }
}
