package com.ai.aigc_avatars.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import app.tracking.sdk.Analytics;
import com.ai.aigc_avatars.analytics.bridge.StatisticsPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsChannelTest {
    private final List<Integer> ids = new ArrayList<>();
    private final List<Bundle> events = new ArrayList<>();
    private FlutterEngine engine;

    @Before
    public void attach() {
        Analytics.setEventListener((id, bundle) -> { ids.add(id); events.add(bundle); });
        engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getPlugins().add(new StatisticsPlugin());
    }

    private Object send(String method, Object... kv) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) args.put((String) kv[i], kv[i + 1]);
        Object[] reply = {"no reply"};
        engine.getDartExecutor().send("com.ai.aigc_avatars/statistics_logger", new MethodCall(method, args),
                new MethodChannel.Result() {
                    public void success(Object r) { reply[0] = "success " + r; }
                    public void error(String c, String m, Object d) { reply[0] = "error " + c; }
                    public void notImplemented() { reply[0] = "not implemented"; }
                });
        return reply[0];
    }

    @Test
    public void eachMethodEndsAsAnEventWithItsNameAndFields() {
        String[][] calls = {
                {"logClick", "from", "from_source_s", "67262581"},
                {"logOperation", "trigger", "trigger_s", "67244405"},
                {"logShow", "container", "container_s", "67240565"},
                {"logIapShow", "pay_show_name", "pay_show_name_s", "84025205"},
                {"logContentClick", "contentId", "content_id_s", "84036981"},
                {"logIapClick", "product_id", "product_id_s", "84024437"},
                {"logContentShare", "toDestination", "to_destination_s", "67287925"},
                {"logPageShow", "trigger", "trigger_s", "67251573"},
                {"logIapPayment", "result_code", "result_code_s", "84024693"},
                {"logContentShow", "partnerId", "parter_id_s", "84037237"}};
        for (String[] c : calls) {
            assertEquals(c[0], "success null", send(c[0], "name", c[0] + "Name", c[1], "v-" + c[0]));
            Bundle b = events.get(events.size() - 1);
            assertEquals(c[0], Integer.valueOf(c[3]), ids.get(ids.size() - 1));
            assertEquals(c[0] + "Name", b.getString("name_s"));
            assertEquals("v-" + c[0], b.getString(c[2]));
        }
    }

    @Test
    public void typedFieldsKeepTheirTypeAndAWrongTypeIsLeftOut() {
        send("logShow", "name", "Play", "duration", 1500L, "interval", 7);
        Bundle b = events.get(0);
        assertEquals(1500L, b.getLong("duration_l"));
        assertFalse(b.containsKey("interval_l"));
    }

    @Test
    public void aCallWithoutANameOrAnUnknownMethodLogsNothing() {
        assertEquals("no reply", send("logClick", "from", "x"));
        assertEquals("not implemented", send("logSomething", "name", "n"));
        assertEquals(0, events.size());
    }
}
