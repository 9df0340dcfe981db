package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ai.model.Wallpaper;
import com.ai.aigc_avatars.aicreate.AiCreatePlugin;
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2;
import java.io.File;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiCreatePluginTest {
    private static final String CH = "com.ai.aigc_avatars/aicreate_drawing";

    /** A task for the template with a #clip# keyword, drawn from a small PNG file. */
    static String task(AiTests t) throws Exception {
        AiCreatePlugin2.getInstance().setItems(Collections.singletonList(new Wallpaper(
                new JSONObject("{\"wallpaperId\":7,\"name\":\"Cat\",\"keyWord\":\"#user#, #clip#\"}"), 1, "c")));
        File png = new File(t.app.getCacheDir(), "paint.png");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, 1);
        javax.imageio.ImageIO.write(image, "png", png);
        return new JSONObject().put("originPaintPath", png.getPath()).put("templateName", "Cat")
                .put("userInputWord", "a cat").put("enginIndex", 0).toString();
    }

    @Test
    public void startCreateRunsThePipelineToCreateSuccess() throws Exception {
        AiTests t = new AiTests(new AiCreatePlugin(null));
        try {
            assertEquals("ok:true", t.call(CH, "startCreate", task(t)));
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
            assertEquals("ok:true", t.call(CH, "startCreate", task(t)));
            assertEquals("ok:false", t.call(CH, "startCreate", task(t)));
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
            assertEquals("ok:true", t.call(CH, "startCreate", task(t)));
            t.waitFor(() -> t.toDart.stream().anyMatch(s -> s.startsWith("createFailed")));
            String failed = t.toDart.get(t.toDart.size() - 1);
            assertEquals("createFailed {\"code\":-993,\"message\":\"500\",\"step\":1}", failed);
        } finally {
            t.close();
        }
    }
}
