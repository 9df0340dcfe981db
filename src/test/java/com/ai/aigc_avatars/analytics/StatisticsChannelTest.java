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
