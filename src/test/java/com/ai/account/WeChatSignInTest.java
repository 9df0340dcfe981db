package com.ai.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ai.account.ui.PhoneLoginActivity;
import com.ai.account.ui.ThirdLoginActivity;
import com.ai.account.ui.WithdrawAccountActivity;
import com.ai.aigc_avatars.attribution.AccountModule;
import com.ai.aigc_avatars.attribution.Callback2;
import com.ai.aigc_avatars.channel.UserBroadcastReceiver;
import com.ai.vip.AccountVipConfig;
import com.mellaria.xthgptcts.R;
import com.mellaria.xthgptcts.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import app.pay.sdk.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melberio.core.data.ShareDataStore;
import org.melberio.sdk.core.SessionStore.DbUtils.RequestSender;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.stub.AccountServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs as a new user meets them: the sign-in screen the route channel opens, sign-in
 * through the stand-in account server, the user channel's getUserInfo and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest extends AccountTestBase {
    @Test
    public void weChatSignInTakesTheCodeWeChatSendsBack() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("00")};
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        ThirdLoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.agree_tip_ll).performClick();
        signIn.findViewById(R.id.wechat_login).performClick();
        // WeChat answers the SendAuth request by starting the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-42";
        resp.errCode = 0;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent answer = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", "weixin://sendresp")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://sendresp", 0x28000000, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        await(() -> loginResults.contains(2));
        assertEquals("login 9", server.requests.get(0));
        assertNotNull(server.accounts.get(AccountManager3.INSTANCE.getUserInfo().getUserSupa()));
        assertTrue(signIn.isFinishing());
        // the code went to this app alone
        Intent sent = Shadows.shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "org.njord.account.action.SEND_AUTH_CODE".equals(i.getAction())).findFirst().get();
        assertEquals(app.getPackageName(), sent.getPackage());
    }

}
