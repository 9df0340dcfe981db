package com.ai.aigc_avatars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mellaria.xthgptcts.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the Application, MainActivity and the channels it opens for Dart. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String MAIN = "com.ai.simple_drawing/main";

    @Test
    public void mainChannelAnswersItsConstantsAndRefusesUnknownMethods() throws Exception {
        DartSide side = DartSide.launch();
        assertEquals(MainActivity.class, side.activity.getClass());
        assertEquals("1.0.2.101.1004", side.call(MAIN, "VERSION_FULL", null).value);
        assertEquals(side.activity.getString(R.string.app_name), side.call(MAIN, "APP_NAME", null).value);
        assertEquals("https://policy.example/policy/com_mellaria_xthgptcts/privacy.html",
                side.call(MAIN, "PRIVACY_URL", null).value);
        assertEquals("not implemented", side.call(MAIN, "NO_SUCH_METHOD", null).kind);
        assertEquals("not implemented", side.call("com.mellaria.xthgptcts/route", "NO_SUCH_METHOD", null).kind);
    }

    @Test
    public void everyPluginAndChannelIsRegistered() throws Exception {
        DartSide side = DartSide.launch();
        for (String channel : new String[]{MAIN, "com.mellaria.xthgptcts/user", "com.mellaria.xthgptcts/route",
                "plugin.server_request", "com.ai.aigc_avatars/aicreate_drawing",
                "com.ai.aigc_avatars/statistics_logger", "plugin.aicreate_global",
                "com.ai.aigc_avatars/user_state", "ExampleDev/fluttertoast"}) {
            assertTrue(channel, side.dart.hasHandler(channel));
        }
    }

    @Test
    public void anOlderScreensEngineGoingAwayLeavesTheSharedPluginsOnTheNewerOne() throws Exception {
        DartSide older = DartSide.launch();
        DartSide newer = DartSide.launch();
        // what the older screen's onDestroy does
        older.activity.getFlutterEngine().destroy();
        for (String channel : new String[]{"plugin.aicreate_global", "com.ai.aigc_avatars/user_state",
                "com.ai.aigc_avatars/download"}) {
            assertTrue(channel, newer.dart.hasHandler(channel));
        }
        com.ai.aigc_avatars.flutter.UserStatePlugin.Companion.getInstance().onFreeTimesChanged(2);
        assertTrue(newer.toDart.toString(), newer.toDart.contains("com.ai.aigc_avatars/user_state freeTimesChanged 2"));
    }

    @Test
    public void cloudValueWithoutKeyOrTypeIsRefused() throws Exception {
        DartSide side = DartSide.launch();
        Map<String, Object> args = new HashMap<>();
        args.put("type", "int");
        DartSide.Reply noKey = side.call(MAIN, "getCloud", args);
        assertEquals("error -2 key is null", noKey.toString());
        args.put("key", "absent_key");
        args.put("type", "float");
        assertEquals("-1", side.call(MAIN, "getCloud", args).code);
        args.put("type", "string");
        args.put("defValue", "fallback");
        assertEquals("fallback", side.call(MAIN, "getCloud", args).value);
        // Dart's codec sends a whole number that fits 32 bits as an Integer
        args.put("type", "long");
        args.put("defValue", 5);
        assertEquals(5L, side.call(MAIN, "getCloud", args).value);
    }

    @Test
    public void mainStartAnswers() throws Exception {
        DartSide side = DartSide.launch();
        assertEquals(true, side.call(MAIN, "OnMainStart", null).value);
    }

    @Test
    public void withNoAccountTheUserChannelsAnswerNull() throws Exception {
        DartSide side = DartSide.launch();
        DartSide.Reply user = side.call("com.mellaria.xthgptcts/user", "getUserInfo", null);
        assertEquals("success", user.kind);
        assertNull(user.value);
        assertNull(side.call(MAIN, "getLoggedUserInfo", null).value);
    }
}
