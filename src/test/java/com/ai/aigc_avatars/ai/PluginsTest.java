package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ai.api.request.AiApi;
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2;
import com.ai.aigc_avatars.flutter.UserStatePlugin;
import com.ai.aigc_avatars.plugin.DownloadItem;
import com.ai.aigc_avatars.ui.AiCreateLoadingActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;
import java.io.File;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The plugins nothing registered before: the global AI-create, user-state, download and toast channels. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    @Test
    public void startAiCreateOpensTheLoadingScreen() throws Exception {
        AiTests t = new AiTests(AiCreatePlugin2.getInstance());
        try {
            assertEquals("ok:null", t.call("plugin.aicreate_global", "startAiCreate", "{\"templateName\":\"Cat\"}"));
            assertEquals(AiCreateLoadingActivity.class.getName(),
                    shadowOf(t.app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            t.close();
        }
    }

    @Test
    public void userStateAnswersTheFreeCount() throws Exception {
        AiTests t = new AiTests(UserStatePlugin.Companion.getInstance());
        try {
            com.ai.aigc_avatars.helper.AppConfig.INSTANCE.saveFreeCount(2);
            assertEquals("ok:2", t.call("com.ai.aigc_avatars/user_state", "userCreateFreeTimes", null));
            assertEquals("ok:false", t.call("com.ai.aigc_avatars/user_state", "isVip", null));
        } finally {
            t.close();
        }
    }

    @Test
    public void downloadSavesTheImage() throws Exception {
        AiTests t = new AiTests(DownloadItem.getInstance());
        try {
            File png = new File(t.app.getCacheDir(), "up.png");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", png);
            String url = AiApi.INSTANCE.uploadChangeFaceFile(png.getPath(), null).getUrl();
            t.call("com.ai.aigc_avatars/download", "download", Collections.singletonMap("url", url));
            assertTrue(new File(t.app.getCacheDir(), "image.jpg").length() > 0);
        } finally {
            t.close();
        }
    }

    @Test
    public void toastShowsTheMessage() throws Exception {
        AiTests t = new AiTests();
        try {
            GeneratedPluginRegistrant.registerWith(t.engine);
            assertEquals("ok:true", t.call("ExampleDev/fluttertoast", "showToast", Collections.singletonMap("msg", "Saved")));
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        } finally {
            t.close();
        }
    }
}
