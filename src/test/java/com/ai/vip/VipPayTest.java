package com.ai.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.pay.sdk.Analytics;
import app.pay.sdk.AppInfo;
import app.pay.sdk.ui.VipWebFragment;
import app.pay.standin.VipService;
import app.web.engine.JsBridge;
import com.ai.vip.activity.RefundH5Activity;
import com.ai.vip.activity.VipBuyActivity;
import com.ai.vip.bean.PageResult;
import com.ai.vip.bean.VipOrder;
import com.alipay.sdk.app.PayTask;
import com.mellaria.xthgptcts.R;
import com.mellaria.xthgptcts.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.zenvenix.core.SdkFacade;

import pay.vip.service.request.VipCyclePayPresenter;
import vip.refund.config.HostConfig;

@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String user;
    private String key = "xthgptcts-vip-7f3a9c2e";
    private VipService service;

    @Before
    public void setUp() throws Exception {
        SdkFacade.attach(app);
        AppInfo.INSTANCE.setConfig(new VipConfig() {
            @Override public boolean isLoggedIn() { return user != null; }
            @Override public String getUserId() { return user; }
            @Override public String getToken() { return user; }
            @Override public String getNickname() { return user; }
            @Override public String getAvatar() { return null; }
            @Override public String getSignKey() { return key; }
        });
        service = new VipService(18736, "xthgptcts-vip-7f3a9c2e", AppInfo.INSTANCE.getConfig().getEquityName());
    }

    @After
    public void tearDown() {
        service.stop();
        PayTask.answer = "6001";
    }

    @Test
    public void startVipPageShowsTheServiceGoods() throws Exception {
        WebView web = openVipPage("home");
        assertEquals("http://127.0.0.1:18736/vip.html?from_source=home", shadowOf(web).getLastLoadedUrl());
        bridge(web).exec("IAP", "godsList", "{}", "g1");
        until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("callbackFromNative(\"g1\",true"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("g_month"));
    }

    @Test
    public void customMethodsAnswerThePageAndCloseIt() throws Exception {
        WebView web = openVipPage("home");
        bridge(web).exec("IAP", "customMethod", "{\"action\":\"isWxPayEnable\"}", "c1");
        until(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("callbackFromNative(\"c1\",true"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("enable\\\":true"));
        bridge(web).exec("IAP", "customMethod", "{\"action\":\"directClose\"}", "c2");
        assertTrue(((Activity) web.getContext()).isFinishing());
    }

    @Test
    public void buyingLoggedOutOpensSignIn() throws Exception {
        WebView web = openVipPage("home");
        bridge(web).exec("IAP", "buyGoods", "{\"goods_id\":\"g_year\",\"pay_channel\":42}", "b1");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ai.account.ui.ThirdLoginActivity", next.getComponent().getClassName());
    }

    @Test
    public void alipayAnswersUnpaidAndThePageSaysSo() throws Exception {
        user = "u3";
        bridge(openVipPage("home")).exec("IAP", "buyGoods", "{\"goods_id\":\"g_year\",\"pay_channel\":42}", "b1");
        String unpaid = app.getString(R.string.cm_vip_pay_cancel);
        until(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, Analytics.INSTANCE.getStats().isVip());
    }

    @Test
    public void paidInATestTurnsVipOnAndBroadcastsThePurchase() throws Exception {
        user = "u4";
        PayTask.answer = "9000";
        List<String> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { got.add(i.getAction()); }
        }, new IntentFilter("com.ai.vip.ACTION_VIP_PURCHASE_SUCCESS"));
        bridge(openVipPage("home")).exec("IAP", "buyGoods", "{\"goods_id\":\"g_year\",\"pay_channel\":42}", "b1");
        until(() -> !got.isEmpty());
        assertTrue(Analytics.INSTANCE.getStats().isVip());
        assertEquals("g_year", Analytics.INSTANCE.getVipProduct().getProductId());
    }

    @Test
    public void wechatPayWithoutTheAppSaysNotInstalledAndItsCallbackReachesThePage() throws Exception {
        user = "u8";
        bridge(openVipPage("home")).exec("IAP", "buyGoods", "{\"goods_id\":\"g_year\",\"pay_channel\":43}", "b1");
        String notInstalled = app.getString(R.string.cm_vip_wx_app_not_install);
        until(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals(app.getString(R.string.cm_vip_net_not_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void getVipInfoGivesTheServiceState() throws Exception {
        paidOrder("u5");
        Analytics.INSTANCE.refresh();
        until(() -> Analytics.INSTANCE.getStats().isVip());
        JSONObject info = new JSONObject(Analytics.INSTANCE.getStats().toJson());
        assertEquals("u5", info.getString("userId"));
        assertTrue(info.getLong("endTime") > System.currentTimeMillis());
    }

    @Test
    public void getOrderListGivesTheServiceOrders() throws Exception {
        paidOrder("u6");
        PageResult<VipOrder> page = Analytics.INSTANCE.getOrders(1, 99);
        assertEquals(1, page.getDataList().size());
        assertEquals("连续包月", page.getDataList().get(0).getGoodsName());
    }

    @Test
    public void aWrongSignKeyIsRefusedByTheService() throws Exception {
        user = "u9";
        key = "another-key";
        assertNull(Analytics.INSTANCE.getOrders(1, 99));
    }

    @Test
    public void refundRequestReachesTheServiceAndThePageShowsItsAnswer() throws Exception {
        String orderId = paidOrder("u7");
        String other = paidOrder("u7");
        Analytics.INSTANCE.openRefundH5(app);
        RefundH5Activity page = Robolectric.buildActivity(RefundH5Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.lite_browser_view);
        assertEquals("http://127.0.0.1:18736/refund.html", shadowOf(web).getLastLoadedUrl());
        bridge(web).exec("BasePlugin", "init_success_task", "{}", "r1");
        until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(orderId));
        String form = "\",\"userName\":\"Li\",\"phone\":\"13800000000\",\"reason\":1,\"productName\":\"p\",\"suggest\":\"\"}}";
        bridge(web).exec("BasePlugin", "js_submit", "{\"params\":{\"orderId\":\"" + orderId + form, "r2");
        until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_refund_state"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"refund\":true"));
        // the other listed order can still be submitted after that success
        web.evaluateJavascript("", null);
        bridge(web).exec("BasePlugin", "js_submit", "{\"params\":{\"orderId\":\"" + other + form, "r3");
        until(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("action_to_js_refund_state"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"refund\":true"));
    }

    /** Places an order through the client and has the pay stand-in (set to paid) settle it. */
    private String paidOrder(String who) {
        user = who;
        String order = new VipCyclePayPresenter(null, HostConfig.INSTANCE.getBuyUrl(), null, null).pay("g_month", "", "42", false);
        PayTask.answer = "9000";
        new PayTask(null).payV2(order, true);
        return order.replaceAll(".*out_trade_no=([^&]*).*", "$1");
    }

    private WebView openVipPage(String from) throws Exception {
        Analytics.INSTANCE.openVipBuy(app, from);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(from, intent.getStringExtra("form_source"));
        VipBuyActivity activity = Robolectric.buildActivity(VipBuyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return VipWebFragment.getWebView((VipWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    private static JsBridge bridge(WebView web) {
        return (JsBridge) shadowOf(web).getJavascriptInterface("_nativeWindow");
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
