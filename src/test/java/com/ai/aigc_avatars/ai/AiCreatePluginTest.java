package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ai.aigc_avatars.aicreate.AiCreatePlugin;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiCreatePluginTest {
    private static final String CH = "com.ai.aigc_avatars/aicreate_drawing";

    @Test
    public void startCreateRunsThePipelineToCreateSuccess() throws Exception {
        AiTests t = new AiTests(new AiCreatePlugin(null));
        try {
            assertEquals("ok:true", t.call(CH, "startCreate", t.task()));
            assertEquals("ok:true", t.call(CH, "checkAiTask", null));
            t.waitFor(() -> t.toDart.stream().anyMatch(s -> s.startsWith("createSuccess")));
            assertEquals("createStart null", t.toDart.get(0));
            String success = t.toDart.get(t.toDart.size() - 1);
            assertTrue(success, success.matches("createSuccess " + t.server.host() + "files/\\w+\\.jpg"));
        } finally {
            t.close();
        }
    }

    @Test
    public void aPictureFileNamedWithoutAnExtensionIsPaintedToo() throws Exception {
        AiTests t = new AiTests(new AiCreatePlugin(null));
        try {
            org.json.JSONObject task = new org.json.JSONObject(t.task());
            java.io.File bare = new java.io.File(t.app.getCacheDir(), "picture");
            assertTrue(new java.io.File(task.getString("originPaintPath")).renameTo(bare));
            assertEquals("ok:true", t.call(CH, "startCreate", task.put("originPaintPath", bare.getPath()).toString()));
            t.waitFor(() -> t.toDart.stream().anyMatch(s -> s.startsWith("createSuccess") || s.startsWith("createFailed")));
            String last = t.toDart.get(t.toDart.size() - 1);
            assertTrue(last, last.startsWith("createSuccess"));
            // the compressed copy lies beside it, though the folders above have dots in their names
            assertTrue(new java.io.File(t.app.getCacheDir(), "picture_c.jpg").exists());
        } finally {
            t.close();
        }
    }

    @Test
    public void startCreateWhileATaskRunsAnswersFalse() throws Exception {
        AiTests t = new AiTests(new AiCreatePlugin(null));
        try {
            assertEquals("ok:true", t.call(CH, "startCreate", t.task()));
            assertEquals("ok:false", t.call(CH, "startCreate", t.task()));
            assertEquals("ok:null", t.call(CH, "cancelCreate", null));
            assertEquals("ok:false", t.call(CH, "checkAiTask", null));
        } finally {
            t.close();
        }
    }

    @Test
    public void badServerAnswerReachesDartAsCreateFailed() throws Exception {
        AiTests t = new AiTests(new AiCreatePlugin(null));
        try {
            t.server.failWith(500);
            assertEquals("ok:true", t.call(CH, "startCreate", t.task()));
            t.waitFor(() -> t.toDart.stream().anyMatch(s -> s.startsWith("createFailed")));
            String failed = t.toDart.get(t.toDart.size() - 1);
            assertEquals("createFailed {\"code\":-993,\"message\":\"500\",\"step\":1}", failed);
        } finally {
            t.close();
        }
    }
}
