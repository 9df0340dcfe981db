package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.aigc_avatars.aicreate.AiCreatePlugin2;
import com.ai.aigc_avatars.flutter.ServerRequestPlugin;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiCreateClassifyTest {
    @Test
    public void classifyListComesFromTheServer() throws Exception {
        AiTests t = new AiTests(new ServerRequestPlugin());
        try {
            String reply = (String) t.call("plugin.server_request", "AiCreateClassify", null);
            assertTrue(reply, reply.startsWith("ok:"));
            JSONObject classify = new JSONObject(reply.substring(3)).getJSONArray("classifyList").getJSONObject(0);
            // the ai.create id of resource_config.prop's default, one template from 0
            assertEquals(10034192, classify.getLong("classifyId"));
            assertEquals("Template 1", classify.getJSONArray("wallpaperVos").getJSONObject(0).getString("name"));
            assertEquals("Template 1", AiCreatePlugin2.getInstance().findItem(0, null).getName());
        } finally {
            t.close();
        }
    }

    @Test
    public void serverFailureIsAnError() throws Exception {
        AiTests t = new AiTests(new ServerRequestPlugin());
        try {
            t.server.failWith(500);
            assertEquals("error:-1:500", t.call("plugin.server_request", "AiCreateClassify", null));
        } finally {
            t.close();
        }
    }
}
