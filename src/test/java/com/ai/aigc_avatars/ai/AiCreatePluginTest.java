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
