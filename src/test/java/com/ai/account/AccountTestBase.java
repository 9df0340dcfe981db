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

/** The account tests' shared start: the account SDK once a JVM, the stand-in server, sign-in helpers. */
abstract class AccountTestBase {
    Application app;
    private static boolean sdkStarted;
    AccountServer server;
    final List<Integer> loginResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        org.zenvenix.core.SdkFacade.attach(app);
        // the account SDK's start (SdkInitializer's third step), once a process as in the app
        if (!sdkStarted) {
            Callback2.INSTANCE.start(app);
            sdkStarted = true;
        }
        LoginUiHolder.setListener(app, new LoginUiHolder.LoginUiListener() {
            public void showView(android.content.Context c, TextView t) { }
            public void bindView(android.content.Context c, TextView t) { }
            public void onResult(int result) { loginResults.add(result); }
        });
        server = AccountServer.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits on a signal other than the account table: Robolectric's native SQLite can spin when the
     * test thread reads the table while a request's cookie interceptor reads it on another thread.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    ThirdLoginActivity openSignIn() {
        ThirdLoginActivity.launcher.startActivity(app, "home", null);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ThirdLoginActivity.class, started).setup().get();
    }

    String signInByPhone(String phone) throws InterruptedException {
        ThirdLoginActivity signIn = openSignIn();
        signIn.findViewById(R.id.agree_tip_ll).performClick();
        signIn.findViewById(R.id.phone_login).performClick();
        Intent started = Shadows.shadowOf(signIn).getNextStartedActivity();
        PhoneLoginActivity phoneScreen = Robolectric.buildActivity(PhoneLoginActivity.class, started).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.tv_get_code).performClick();
        await(() -> app.getString(R.string.phone_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // a wrong code is refused and the texted code still signs in after it
        ((EditText) phoneScreen.findViewById(R.id.et_code)).setText("x");
        phoneScreen.findViewById(R.id.tv_phone_login).performClick();
        await(() -> app.getString(R.string.phone_login_fail).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phoneScreen.findViewById(R.id.et_code)).setText(server.sentCodes.get("86" + phone));
        phoneScreen.findViewById(R.id.tv_phone_login).performClick();
        await(() -> loginResults.contains(2));
        assertNotNull(server.requests + " " + ShadowToast.getTextOfLatestToast(), AccountManager3.INSTANCE.getUserInfo());
        return AccountManager3.INSTANCE.getUserInfo().getUserSupa();
    }
}
