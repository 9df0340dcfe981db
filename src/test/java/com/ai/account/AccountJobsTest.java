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
public class AccountJobsTest extends AccountTestBase {
    @Test
    public void toLoginOpensTheSignInScreen() {
        ThirdLoginActivity.launcher.startActivity(app, "home", null);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), started.getComponent().getClassName());
        ThirdLoginActivity signIn = Robolectric.buildActivity(ThirdLoginActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.wechat_login), ((TextView) signIn.findViewById(R.id.wechat_login)).getText().toString());
        assertTrue(((TextView) signIn.findViewById(R.id.agree_tv)).getText().toString().contains(app.getString(R.string.privacy_text)));
    }

    @Test
    public void policyLinksOpenInTheWebPage() {
        ThirdLoginActivity signIn = openSignIn();
        TextView agree = signIn.findViewById(R.id.agree_tv);
        android.text.style.ClickableSpan[] links = ((android.text.Spanned) agree.getText())
                .getSpans(0, agree.length(), android.text.style.ClickableSpan.class);
        links[1].onClick(agree);
        Intent page = Shadows.shadowOf(signIn).getNextStartedActivity();
        android.webkit.WebView web = Robolectric.buildActivity(com.ai.account.ui.WebViewActivity.class, page)
                .setup().get().findViewById(R.id.webView);
        assertEquals("https://company.example/policy/app/privacy.html", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signInWithAgreementUntickedShowsTheTipAndSendsNothing() {
        ThirdLoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.phone_login).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(app.getString(R.string.tip), ((TextView) tip.findViewById(R.id.titleView)).getText().toString());
        assertEquals(app.getString(R.string.tip_privacy_read), ((TextView) tip.findViewById(R.id.contentView)).getText().toString());
        assertNull(Shadows.shadowOf(signIn).getNextStartedActivity());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void phoneSignInStoresTheAccountAndReportsTheLogin() throws Exception {
        String supa = signInByPhone("13800000001");
        JSONObject account = server.accounts.get(supa);
        assertNotNull(account);
        UserInfo user = AccountManager3.INSTANCE.getUserInfo();
        assertEquals(account.getString("uid"), user.getUserName());
        assertEquals(account.getString("upic"), user.getAvatarUrl());
        assertEquals(supa, ShareDataStore.getValue(app, "Key_supa_no"));
        assertTrue(loginResults.contains(2));
        assertEquals("login 8", server.requests.get(0));
    }

    @Test
    public void weChatAbsentShowsItsMessage() {
        ThirdLoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.wechat_login).performClick();
        // agreeing in the tip ticks the box and goes on with the WeChat sign-in
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        assertEquals(app.getString(R.string.not_install_app), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void withdrawScreenDeletesTheAccountOnTheServerAndLocally() throws Exception {
        String supa = signInByPhone("13800000003");
        WithdrawAccountActivity screen = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
        screen.findViewById(R.id.tvConfirmWithdrawAccount).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        CancelAccountDialog dialog = (CancelAccountDialog) screen.getSupportFragmentManager()
                .findFragmentByTag("CancellationAccountDialogFragment");
        dialog.getView().findViewById(R.id.tv_cancel_account_confirm).performClick();
        await(screen::isFinishing);
        assertTrue(server.requests.contains("deregister null"));
        assertNull(server.accounts.get(supa));
        assertNull(AccountManager3.INSTANCE.getUserInfo());
        assertEquals("账号注销成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInReachesDartThroughAccountModuleAndTheUserReceiver() throws Exception {
        AppInfo.INSTANCE.setConfig(new AccountVipConfig());
        AccountModule.INSTANCE.init(app);
        // what MainActivity does with its user channel
        DartExecutor dart = new DartExecutor();
        List<String> toDart = new ArrayList<>();
        dart.setDartListener((channel, call, result) -> toDart.add(call.method + " " + call.arguments));
        android.content.IntentFilter filter = new android.content.IntentFilter("com.ai.account.ACTION_LOGIN_SUCCESS");
        filter.addAction("com.ai.account.ACTION_UPDATE_USER_INFO");
        LocalBroadcastManager.getInstance(app).registerReceiver(
                new UserBroadcastReceiver(new MethodChannel(dart, "com.mellaria.xthgptcts/user")), filter);
        signInByPhone("13800000004");
        String uid = AccountManager3.INSTANCE.getUserInfo().getUserName();
        assertEquals(java.util.Arrays.asList("getUserInfo ", "loginSuccess " + uid), toDart);
    }

    @Test
    public void withdrawWithoutSessionIsRefused() throws Exception {
        List<String> replies = new ArrayList<>();
        new RequestSender(app).request(new Listener2<String>() {
            public void onStart() { }
            public void onFinish() { }
            public void onSuccess(String response) { replies.add("ok"); }
            public void onFailure(int code, String msg) { replies.add(String.valueOf(code)); }
        });
        await(() -> !replies.isEmpty());
        assertEquals("40005", replies.get(0));
        // AccountSdk's error handler sends a token error back to the sign-in screen
        Intent reopened = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), reopened.getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheAccount() throws Exception {
        String supa = signInByPhone("13800000002");
        List<String> replies = new ArrayList<>();
        AccountManager3.INSTANCE.logout(app, new RequestCallback() {
            public void onStart() { }
            public void onFinish() { }
            public void onSuccess(String response) { replies.add(response); }
        });
        await(() -> !replies.isEmpty() && server.requests.contains("login 11"));
        assertTrue(server.requests.contains("logout null"));
        UserInfo now = AccountManager3.INSTANCE.getUserInfo();
        // the user channel's logout signs the user out and back in as a guest (one-key login)
        assertTrue(now == null || !supa.equals(now.getUserSupa()));
        assertEquals("login 11", server.requests.get(server.requests.size() - 1));
    }
}
