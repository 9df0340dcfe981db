package com.ai.aigc_avatars.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import app.ai.api.request.AiApi;
import app.ai.api.request.RequestDispatcher;
import app.ai.model.Wallpaper;
import app.pay.sdk.DownloadInfo;
import app.pay.sdk.ui.VipWebFragment;
import app.pay.standin.VipService;
import app.web.engine.JsBridge;
import com.ai.aigc_avatars.DartSide;
import com.ai.aigc_avatars.ads.TrialDialogAdTest;
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2;
import com.ai.aigc_avatars.flutter.UserStatePlugin;
import com.ai.aigc_avatars.helper.AppConfig;
import com.ai.aigc_avatars.ui.AiCreateLoadingActivity;
import com.ai.aigc_avatars.ui.PaintingActivity;
import com.ai.aigc_avatars.ui.dialog.TrialDialog;
import com.ai.vip.activity.VipBuyActivity;
import com.alipay.sdk.app.PayTask;
import com.mellaria.xthgptcts.R;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.ai.AiHostServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaintingActivityTest {
    private static PaintingActivity open(AiTests t) {
        Intent intent = new Intent(t.app, PaintingActivity.class)
                .putExtra("hideTools", false).putExtra("description", "a red cat").putExtra("createId", "Cat");
        return Robolectric.buildActivity(PaintingActivity.class, intent).setup().get();
    }

    @Test
    public void generateRunsThePipelineAndTheResultComesBack() throws Exception {
        AiTests t = new AiTests();
        try {
            t.task();
            // a template without #clip#: the description typed on the screen is the painting's keyWord
            AiCreatePlugin2.getInstance().setItems(Collections.singletonList(new Wallpaper(
                    new JSONObject("{\"wallpaperId\":7,\"name\":\"Cat\",\"keyWord\":\"#user#, style\"}"), 1, "c")));
            PaintingActivity painting = open(t);
            painting.findViewById(R.id.btn_generate).performClick();
            Intent started = shadowOf(painting).getNextStartedActivity();
            assertEquals(AiCreateLoadingActivity.class.getName(), started.getComponent().getClassName());
            Activity loading = Robolectric.buildActivity(AiCreateLoadingActivity.class, started).setup().get();
            t.waitFor(loading::isFinishing);
            Intent result = shadowOf(loading).getResultIntent();
            JSONObject record = new JSONObject(result.getStringExtra("extra.result"));
            assertTrue(record.toString(), record.getString("resultUrl").startsWith(t.server.host() + "files/result_"));
            JSONObject mine = new JSONObject(RequestDispatcher.INSTANCE.sendRequest(0, 10, "")).getJSONObject("data");
            assertEquals("a red cat, style", mine.getJSONArray("list").getJSONObject(0).getString("keyWord"));
            shadowOf(painting).receiveResult(started, Activity.RESULT_OK, result);
            assertTrue(painting.isFinishing());
        } finally {
            t.close();
        }
    }

    @Test
    public void aRefusedPaintingOffersTheSignedInUserTheAdAndTheRewardPaints() throws Exception {
        AiTests t = new AiTests();
        try {
            DartSide side = DartSide.launch();
            assertEquals(true, side.call("com.ai.simple_drawing/main", "OnUserAgreementAccepted", null).value);
            TrialDialogAdTest.signIn(t.app);
            PaintingActivity painting = open(t);
            painting.findViewById(R.id.btn_generate).performClick();
            Intent started = shadowOf(painting).getNextStartedActivity();
            // the server refused the painting: no free paintings left
            shadowOf(painting).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("extra.code", 604));
            View ad = ShadowDialog.getLatestDialog().findViewById(R.id.ll_watch_ad);
            assertTrue(ad.isEnabled());
            ad.performClick();
            t.waitFor(() -> shadowOf(painting).peekNextStartedActivity() != null);
            assertEquals(AiCreateLoadingActivity.class.getName(), shadowOf(painting).getNextStartedActivity().getComponent().getClassName());
        } finally {
            t.close();
        }
    }

    @Test
    public void vipBoughtFromTheTrialDialogAfterTheFreePaintingsPaints() throws Exception {
        AiTests t = new AiTests(UserStatePlugin.Companion.getInstance());
        VipService vip = new VipService(18736, "xthgptcts-vip-7f3a9c2e", "xthgptcts_vip");
        t.server.vipFrom(vip::hasVip);
        try {
            TrialDialogAdTest.signIn(t.app);
            Wallpaper cat = new Wallpaper(new JSONObject("{\"wallpaperId\":7,\"name\":\"Cat\",\"keyWord\":\"#user#, style\"}"), 1, "c");
            AiCreatePlugin2.getInstance().setItems(Collections.singletonList(cat));
            for (int i = 0; i < AiHostServer.MAX_FREE; i++) {
                AiApi.INSTANCE.postAiPaint(cat, "u1", null, "", "a cat", null, 0, null);
            }
            AppConfig.INSTANCE.saveFreeCount(0);
            PaintingActivity painting = open(t);
            painting.findViewById(R.id.btn_generate).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof TrialDialog);
            assertEquals(null, shadowOf(painting).peekNextStartedActivity());
            // VIP bought from the dialog: the new state reaches Dart, and the host lets the subscriber paint
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_get_vip).performClick();
            VipBuyActivity buy = Robolectric.buildActivity(VipBuyActivity.class, shadowOf(painting).getNextStartedActivity()).setup().get();
            t.waitFor(() -> buy.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
            WebView web = VipWebFragment.getWebView((VipWebFragment) buy.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            PayTask.answer = "9000";
            ((JsBridge) shadowOf(web).getJavascriptInterface("_nativeWindow"))
                    .exec("IAP", "buyGoods", "{\"goods_id\":\"g_month\",\"pay_channel\":42}", "b1");
            t.waitFor(() -> shadowOf(painting).peekNextStartedActivity() != null);
            assertTrue(t.toDart.toString(), t.toDart.contains("vipStateChanged true"));
            Intent started = shadowOf(painting).getNextStartedActivity();
            Activity loading = Robolectric.buildActivity(AiCreateLoadingActivity.class, started).setup().get();
            t.waitFor(loading::isFinishing);
            Intent result = shadowOf(loading).getResultIntent();
            assertEquals(String.valueOf(result.getExtras()), 0, result.getIntExtra("extra.code", -1));
            assertTrue(new JSONObject(result.getStringExtra("extra.result")).getString("resultUrl").startsWith(t.server.host() + "files/result_"));
        } finally {
            PayTask.answer = "6001";
            DownloadInfo.INSTANCE.updateState(0, 0);
            vip.stop();
            t.close();
        }
    }
}
