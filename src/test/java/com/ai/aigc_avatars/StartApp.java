package com.ai.aigc_avatars;

import android.content.Intent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the Application and the launcher screen under
 * Robolectric, then plays the Dart side from the file named by -Dcalls: one call a line,
 * "channel method {json arguments}". Prints each reply, each call the app sends to Dart, and each
 * screen the app starts, with what it shows. Not a test: Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("[start] application: " + RuntimeEnvironment.getApplication().getClass().getName());
        startStandIns();
        DartSide side = DartSide.launch();
        System.out.println("[start] screen: " + side.activity.getClass().getName());
        String file = System.getProperty("calls");
        if (file == null) return;
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+", 3);
            Object args = parts.length > 2 ? toJava(new org.json.JSONTokener(parts[2]).nextValue()) : null;
            DartSide.Reply reply = side.call(parts[0], parts[1], args);
            System.out.println("[call] " + parts[0] + " " + parts[1] + " -> " + (reply == null ? "no reply" : reply));
            for (String sent : side.toDart) System.out.println("[to dart] " + sent);
            side.toDart.clear();
            for (Intent started; (started = side.nextStarted()) != null; ) {
                if (started.getComponent() == null) { // a chooser or another app's screen
                    System.out.println("[screen] " + started.getAction() + " " + started.getExtras());
                    continue;
                }
                System.out.println("[screen] " + started.getComponent().getClassName());
                System.out.println("[shows] " + DartSide.open(started));
            }
        }
    }

    /** The servers the app talks to, on this machine, at the addresses its settings name. */
    static void startStandIns() throws Exception {
        org.melberio.stub.AccountServer.start(RuntimeEnvironment.getApplication());
        app.pay.standin.VipService vip = new app.pay.standin.VipService(18736, "xthgptcts-vip-7f3a9c2e", "xthgptcts_vip");
        standin.ai.AiHostServer.start(18954).vipFrom(vip::hasVip);
        new standin.cloud.CloudConfigServer(18741);
        org.zalronor.crash.server.CrashServer.start(com.ai.aigc_avatars.startup.CrashInit.getCrashUrl());
        new standin.events.EventCollector(18094, analytics.payload.UploadTask.XOR_KEY);
    }

    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) json;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
