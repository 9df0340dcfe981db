package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import analytics.payload.UploadTask;
import app.telemetry.AppConfig;
import app.telemetry.PatchFiles;
import org.dorravio.library.core.bridge.CloudManager;
import com.ai.aigc_avatars.analytics.bridge.StatisticsPlugin;
import com.ai.aigc_avatars.attribution.EventBridge;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.HashMap;
import java.util.Map;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import java.time.Duration;
import org.zenvenix.core.SdkFacade;
import standin.events.EventCollector;

@RunWith(RobolectricTestRunner.class)
public class StatsSdkTest {
    private static EventCollector collector;

    private static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException ignored) { }
    }

    @BeforeClass
    public static void startCollector() throws Exception {
        collector = new EventCollector(18094, UploadTask.XOR_KEY);
    }

    @AfterClass
    public static void stopCollector() {
        collector.stop();
    }

    @Before
    public void startSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SdkFacade.attach(app);
        // A restart-guard mode another test of this JVM left in the cloud values is put back to 0.
        File values = PatchFiles.getFile(SdkFacade.getContext(), AppConfig.VALUES);
        values.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(values)) {
            out.write("8YPxif=0\n");
        }
        CloudManager.notifyName(AppConfig.VALUES);
        VipCyclePayPresenter.getInstance().init("1021");
        waitFor(() -> VipCyclePayPresenter.getInstance().isInitialized());
        collector.events.clear();
        collector.batchSizes.clear();
    }

    private static void log(int id, String name, int keys) {
        Bundle b = new Bundle();
        b.putString("name_s", name);
        for (int i = 1; i < keys; i++) b.putString("k" + i + "_s", "v" + i);
        org.zenvenix.core2.SdkFacade.getLogEvent("Stats").send(id, b);
    }

    private static List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        synchronized (collector.events) {
            for (EventCollector.Event e : collector.events) ids.add(e.id);
        }
        return ids;
    }

    /** Lets the channel thread take the events, then moves the clock past the 500 ms flush delay. */
    private static void settle() {
        sleep(400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            sleep(50);
        }
    }

    @Test
    public void eachStatisticsLoggerMethodArrivesWithItsNameAndFields() throws Exception {
        EventBridge.INSTANCE.init(RuntimeEnvironment.getApplication());
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getPlugins().add(new StatisticsPlugin());
        String[][] calls = {{"logClick", "from", "from_source", "67262581"},
                {"logOperation", "trigger", "trigger", "67244405"}, {"logShow", "container", "container", "67240565"},
                {"logIapShow", "pay_show_name", "pay_show_name", "84025205"},
                {"logContentClick", "contentId", "content_id", "84036981"},
                {"logIapClick", "product_id", "product_id", "84024437"},
                {"logContentShare", "toDestination", "to_destination", "67287925"},
                {"logPageShow", "trigger", "trigger", "67251573"},
                {"logIapPayment", "result_code", "result_code", "84024693"},
                {"logContentShow", "partnerId", "parter_id", "84037237"}};
        for (String[] c : calls) {
            Map<String, Object> args = new HashMap<>();
            args.put("name", c[0] + "Name");
            args.put(c[1], "v-" + c[0]);
            engine.getDartExecutor().send("com.ai.aigc_avatars/statistics_logger", new MethodCall(c[0], args), new MethodChannel.Result() {
                public void success(Object r) { }
                public void error(String code, String m, Object d) { }
                public void notImplemented() { }
            });
        }
        settle();
        waitFor(() -> ids().contains(84037237));
        for (String[] c : calls) {
            EventCollector.Event e = collector.events.get(ids().indexOf(Integer.valueOf(c[3])));
            assertEquals("Camera", e.name);
            assertEquals(c[0] + "Name", e.fields.getString("name"));
            assertEquals("v-" + c[0], e.fields.getString(c[2]));
        }
    }

    @Test
    public void eventsTheValidatorRefusesDoNotArrive() {
        log(67262580, "even_id", 1);
        log(67262583, "too_many_keys", 61);
        log(67262585, "fine", 60);
        settle();
        waitFor(() -> ids().contains(67262585));
        assertTrue(ids().contains(67262585));
        assertFalse(ids().contains(67262580));
        assertFalse(ids().contains(67262583));
    }

    @Test
    public void eventsAreSentHalfASecondAfterTheLastInBatchesOfAHundred() {
        for (int i = 0; i < 250; i++) log(67262587, "burst", 1);
        sleep(400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        sleep(400);
        assertEquals(0, collector.batchSizes.size());
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        waitFor(() -> collector.batchSizes.size() >= 3);
        assertEquals(Arrays.asList(50, 100, 100), collector.batchSizes.subList(0, 3));
    }

    @Test
    public void countedEventNamesArriveAsTotalsAfterTheSessionCheck() throws Exception {
        VipCyclePayPresenter.getInstance().reportEventName("xalex_screen_on");
        VipCyclePayPresenter.getInstance().reportEventName("xalex_screen_on");
        sleep(400);
        // what the screen-on and network receivers do
        VipCyclePayPresenter.getInstance().getProtobufChannel().checkSession();
        sleep(400);
        ShadowSystemClock.advanceBy(Duration.ofMillis(3000));
        // the second settle covers the channels' start trigger, which moves a pending flush on
        settle();
        settle();
        waitFor(() -> ids().contains(67297397));
        EventCollector.Event e = collector.events.get(ids().indexOf(Integer.valueOf(67297397)));
        assertEquals("xalex_screen_on", e.fields.getString("event_name"));
        assertEquals(2, e.fields.getInt("event_count"));
    }

    @Test
    public void theProcessesFirstScreenReportsTheLaunch() throws Exception {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        settle();
        waitFor(() -> ids().contains(84019829));
        EventCollector.Event e = collector.events.get(ids().indexOf(Integer.valueOf(84019829)));
        assertEquals("app_init", e.fields.getString("from_source"));
        // the next screen of the same start is no new day
        Robolectric.buildActivity(android.app.Activity.class).setup();
        settle();
        log(67262591, "after", 1);
        settle();
        waitFor(() -> ids().contains(67262591));
        assertEquals(ids().indexOf(Integer.valueOf(84019829)), ids().lastIndexOf(Integer.valueOf(84019829)));
    }

    @Test
    public void eventsOfAFailedUploadAreKeptAndSentWithTheNextBatch() throws Exception {
        collector.stop();
        log(67262589, "while_down", 1);
        settle();
        sleep(1500);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        sleep(400);
        collector = new EventCollector(18094, UploadTask.XOR_KEY);
        log(67262591, "back_up", 1);
        settle();
        waitFor(() -> ids().contains(67262591));
        assertTrue(ids().contains(67262589));
    }
}
