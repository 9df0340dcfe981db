package com.ai.aigc_avatars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import com.mellaria.xthgptcts.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Sharing an image from Dart: the system chooser, and WeChat chats and Moments. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static String image(DartSide side) throws Exception {
        File file = new File(side.activity.getCacheDir(), "shared.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file.getAbsolutePath();
    }

    @Test
    public void share2MoreAppStartsAChooserCarryingTheImageUri() throws Exception {
        DartSide side = DartSide.launch();
        DartSide.Reply reply = side.call(MainActivityTest.MAIN, "share2MoreApp",
                Collections.singletonMap("imgPath", image(side)));
        assertEquals(true, reply.value);
        Intent chooser = side.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String uri = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString();
        assertTrue(uri, uri.startsWith("content://com.mellaria.xthgptcts.fileprovider/") && uri.endsWith("/cache/shared.png"));
    }

    @Test
    public void withoutWeChatTheShareSaysItIsNotInstalled() throws Exception {
        DartSide side = DartSide.launch();
        DartSide.Reply reply = side.call(MainActivityTest.MAIN, "share2Wechat",
                Collections.singletonMap("imgPath", image(side)));
        assertEquals(false, reply.value);
        assertEquals(side.activity.getString(R.string.not_install_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withWeChatMomentsGetsTheImageAndAMissingFileIsRefused() throws Exception {
        DartSide side = DartSide.launch();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        Shadows.shadowOf(side.activity.getPackageManager()).installPackage(weChat);
        assertEquals(true, side.call(MainActivityTest.MAIN, "share2WechatMoment",
                Collections.singletonMap("imgPath", image(side))).value);
        Intent toWeChat = side.nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(1, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(toWeChat.getStringExtra("_wxobject_identifier_").contains("WXImageObject"));
        assertEquals(false, side.call(MainActivityTest.MAIN, "share2Wechat",
                Collections.singletonMap("imgPath", "/no/such/image.png")).value);
    }
}
