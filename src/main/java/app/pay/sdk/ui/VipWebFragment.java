/*
 * Hosts the subscription web page. It builds the page URL from the presenter's host and
 * from_source, loads it, and registers a JS bridge whose GoodsApi serves page requests for buying,
 * goods lists and custom actions through the presenter and AppInfo. WebClient switches between the
 * loading indicator and a fallback layout as pages start, load, finish or fail. setFromSource must
 * be called before the view is bound. The close callback set by the host serves page closes, back
 * handling, fallback buttons and purchase success. A static click guard shared by every instance
 * debounces guarded page actions.
 */
package app.pay.sdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ai.vip.activity.WebActivity;
import com.ai.vip.bean.BarrageAndComment;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alex.alexplugin.AlexChaosPlugin;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;
import org.tercel.libexportedwebview.webview.TercelWebViewClient;

import app.bridge.web.core.webview.WebViewEnvironment;
import app.pay.sdk.AppInfo;
import app.pay.sdk.DownloadInfo;
import app.pay.sdk.EquityInfoData;
import app.pay.sdk.databinding.VipBugFragmentBinding;
import app.vip.core.presenter.VipCyclePayPresenter;
import app.tracking.bundle.AnalyticsEvent;
import app.ui.base.PresenterFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Web端：用于加载会员授权逻辑
 */
public final class VipWebFragment extends PresenterFragment<VipBugFragmentBinding> {


    /**
     * Created and registered in initPresenter and null before that; the helper classes read it
     * through getPresenter.
     */
    private VipCyclePayPresenter presenter;

    /**
     * Read only when initPresenter builds the URL, so with the default value the URL ends in
     * "?from_source=" and later changes do not affect the loaded page.
     */
    private String fromSource = "";

    // ==== UI 成员 ====
    private View customView;                 // 兜底布局容器
    /**
     * This view and the next are null if the custom layout has no view with the configured id;
     * onReceivedError then attaches no listener to them.
     */
    private View retryView;                  // “点击重试”区域
    private View fallbackView;               // “关闭”按钮
    private TercelWebView webView;
    // ==== 业务成员 ====
    private String url = "";
    /**
     * Released and set to null in onDestroy.
     */
    private WebViewEnvironment bridge;
    // 供 JS 侧“关闭”能力使用的回调
    private Function0<Unit> closeCallback;

    /**
     * initView must run first because it assigns webView, which setupBrowserCallback and
     * initBridge use without a null check. initPresenter sets url before it is loaded. The loader
     * shown here is hidden by WebClient when the page finishes or fails.
     */
    @Override
    protected void onBindingCreated(VipBugFragmentBinding viewBinding, Bundle savedInstanceState) {
        initView(viewBinding);
        initPresenter();
        if (null != webView) {
            webView.loadUrl(url);
        }
        ((VipBugFragmentBinding)getBinding()).circleProgressBar.show();
        ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected VipBugFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return VipBugFragmentBinding.inflate(inflater);
    }

    /** Shows or hides the page's loading indicator, as the page's own loads do. */
    public void showLoading(boolean show) {
        ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ((VipBugFragmentBinding)getBinding()).circleProgressBar.show();
        } else {
            ((VipBugFragmentBinding)getBinding()).circleProgressBar.hide();
        }
    }

    private void initPresenter() {
        VipCyclePayPresenter vipCyclePayPresenter = new VipCyclePayPresenter();
        addPresenter(vipCyclePayPresenter);
        presenter = vipCyclePayPresenter;

        // presenter was just assigned, so only a null host falls back to empty; host H and source
        // S give "H?from_source=S".
        String baseUrl = presenter != null ? presenter.getRefundHost() : null;
        url = (baseUrl != null ? baseUrl : "") + "?from_source=" + fromSource;
        // This must follow the url assignment, because WebClient keeps the URL as its target for
        // matching and timing.
        setupBrowserCallback();

        initBridge();
    }

    /** 初始化视图与兜底布局。 */
    private void initView(VipBugFragmentBinding viewBinding) {
        webView = viewBinding.webView;
        EquityInfoData equityInfoData = AppInfo.INSTANCE.getEquityInfo();
        // Without equity info, the built-in failure layout and its two buttons are used; otherwise
        // the host's layout is inflated full-size, hidden, added to the root, and its retry and
        // close views are looked up by the ids it supplies.
        if (equityInfoData == null) {
            customView = viewBinding.loadFailLayout;
            retryView = viewBinding.tvByHand;
            fallbackView = viewBinding.tvToIndicate;
        }else {
            customView = getLayoutInflater().inflate(equityInfoData.getLayoutId(),null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (customView != null) {
                customView.setLayoutParams(layoutParams);
            }
            if (customView != null) {
                customView.setVisibility(View.GONE);
            }
            viewBinding.getRoot().addView(customView);
            retryView = customView != null ? customView.findViewById(equityInfoData.getRetryId()) : null;
            fallbackView = customView != null ? customView.findViewById(equityInfoData.getCloseId()): null;
        }



    }

    /** 初始化 Bridge 并注册能力（IAP/Alex 及其 Api）。 */
    private void initBridge() {
        bridge = new WebViewEnvironment();
        bridge.setWebView(webView);
        bridge.setActivity(getActivity());
        // The bridge is handed the web view's own clients, so bridge handling and WebClient's
        // callbacks go through the same objects.
        bridge.setWebViewClient(webView.getTercelWebViewCient());
        bridge.setWebChromeClient(webView.getTercelWebChromeClient());
        bridge.registerPlugin("IAP", IAPPlugin.class);
        bridge.registerPlugin("Alex", AlexChaosPlugin.class);
        bridge.initialize();

        // The API methods read the presenter field at call time, not at registration.
        IAPPlugin.registerApi(new GoodsApi() {

            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean isSupport() {
                return true;
            }

            /**
             * 购买商品；未登录时先跳转登录
             */
            @Override
            public void buyGoods(int id, String goodsId, IAPCommonApi.IAPCallback callback) {
                // When not logged in, only the login flow starts; no purchase begins in this call.
                if (!AppInfo.INSTANCE.isLogin()) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        AppInfo.INSTANCE.login(activity, "订阅页");
                    }
                } else {
                    // A fresh reference per purchase is shared by the pre-request start action and
                    // the result callback, so the duration covers this request only.
                    final Ref.LongRef startTime = new Ref.LongRef();
                    FragmentActivity activity = getActivity();
                    if (null != activity && null != presenter) {
                        // The lambdas are the pre-request start, pre-request result, payment
                        // success, payment error and reload steps, in the order the presenter
                        // takes them.
                        presenter.buyGoods(
                                activity,
                                id,
                                goodsId,
                                new PreRequestStartAction(startTime),
                                new PreRequestResultCallback(startTime),
                                new PaymentAction(VipWebFragment.this, activity),
                                new PayErrorCallback(VipWebFragment.this),
                                new ReloadAction(VipWebFragment.this)
                        );
                    }
                }
            }

            /**
             * 处理页面发起的自定义动作
             */
            @Override
            public void customActions(String actionName, JSONObject json,
                    IAPCommonApi.IAPCallback callback) {
                // A null actionName skips the switch and goes to the handler lookup below, where
                // it matches only a null key.
                if (actionName != null) {
                    switch (actionName) {
                        case "isZFBPayEnable": {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("enable", AppInfo.INSTANCE.isZfbPayEnabled());
                            callback.onResult(IAPResult.success(hashMap));
                            return;
                        }

                        case "isWxPayEnable": {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("enable",AppInfo.INSTANCE.isWxPayEnabled());
                            callback.onResult(IAPResult.success(hashMap));
                            return;
                        }

                        case "isOrigin": {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("isOrigin", AppInfo.INSTANCE.isOrigin());
                            callback.onResult(IAPResult.success(hashMap));
                            return;
                        }

                        case "isVip": {
                            // Success carries no data; a non-VIP state fails with an empty reason.
                            if (DownloadInfo.INSTANCE.getStats().isVip()) {
                                callback.onResult(IAPResult.success());
                            } else {
                                callback.onResult(IAPResult.fail(""));
                            }
                            return;

                        }

                        case "openUrl": {
                            // Ignored if any guarded action on any instance ran within the last
                            // 1000 ms.
                            if (ClickGuard.check(VipWebFragment.companion)) {
                                return;
                            }

                            // With null json, type stays null and the privacy branch is taken;
                            // with json lacking "type", getString throws and type stays "vip_url".
                            String type = null;
                            if (json != null) {
                                type = "vip_url";
                                try {
                                    type = json.getString("type");
                                } catch (Exception ignore) {
                                }
                            }

                            // 判断并确定要打开的URL和标题
                                String openUrl;
                                String webType;

                                if (Intrinsics.areEqual(type, "vip_url")) {
                                    openUrl = AppInfo.INSTANCE.getVipAgreementUrl();
                                    webType = "会员协议";
                                } else {
                                    openUrl = AppInfo.INSTANCE.getPrivacyUrl();
                                    webType = "隐私协议";
                                }


                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                WebActivity.Companion.start(activity, openUrl, webType);
                            }
                            return;
                        }

                        case "directClose": {
                            if(ClickGuard.check(VipWebFragment.companion)){
                                return;
                            }
                            Function0<Unit> closeAction = getCloseCallback();
                            if (null != closeAction) {
                                closeAction.invoke();
                            }
                            return;
                        }

                        case "getBarrageAndCommentList": {
                            // Either list may be null; the request fails only when both are,
                            // otherwise each non-null list goes into the result.
                            List<BarrageAndComment> barrage = presenter != null ? presenter.getBarrageList() : null;
                            Object comment = presenter != null ? presenter.getCommentList() : null;


                            HashMap<String, Object> hashMap = new HashMap<>();

                            if (barrage == null && comment == null) {
                                callback.onResult(IAPResult.fail("获取数据异常"));
                            } else {
                                if (barrage != null) {
                                    hashMap.put("barrage", barrage);
                                }
                                if (comment != null) {
                                    hashMap.put("comment", comment);
                                }
                                callback.onResult(IAPResult.success(hashMap));
                            }
                            return;
                        }
                        // Every handled case returns, so only unknown actions reach the host
                        // handlers.
                        default:
                    }
                }

                // The host's handlers run for each entry whose key equals actionName, getting the
                // activity, json, callback and close callback; if none matches, the page gets no
                // answer.
                Map<String, Function4> handlerMap = (Map) AppInfo.INSTANCE.getIapHandlers()
                        .getHandlers();
                if (null != handlerMap) {
                    for (Map.Entry<String, Function4> entry : handlerMap.entrySet()) {
                        if (Intrinsics.areEqual(entry.getKey(), actionName)) {
                            entry.getValue()
                                    .invoke(
                                            VipWebFragment.this.getActivity(),
                                            json,
                                            callback,
                                            VipWebFragment.this.getCloseCallback()
                                    );
                        }
                    }
                }

            }

            /**
             * 获取商品列表
             */
            @Override
            public void godsList(JSONObject params, IAPCommonApi.IAPCallback callback) {
                // Taken before the load, so both callbacks measure from the same point.
                long jsonRequestStartTime = System.currentTimeMillis();
                // With no presenter the page gets no answer.
                if (presenter != null) {
                    presenter.loadGoodsJson(
                            new GodsListSuccessCallback(callback, jsonRequestStartTime),
                            new GodsListFailureCallback(callback, jsonRequestStartTime)
                    );
                }
            }
        });
    }

    /** 设置 WebView 的页面回调。 */
    @SuppressLint({"ObsoleteSdkInt", "SetJavaScriptEnabled"})
    private void setupBrowserCallback() {
        // No callback is set when the fragment has no activity.
        webView.setBrowserCallback(getActivity() != null ? new WebClient(getActivity(), url) : null);
    }


    /**
     * Drives the loading indicator and fallback layout from page events, and times the load of the
     * target URL.
     */
    public final class WebClient extends TercelWebViewClient {
        private Context context;
        /**
         * True at construction and after each retry; the next onPageLoading shows the loader,
         * wires the cancel button and starts the timer.
         */
        private boolean firstLoad;
        /**
         * Once set, later errors no longer show the fallback layout.
         */
        private boolean pageFinished;
        private final String targetUrl;
        /**
         * Stays 0 unless the first loading URL equals targetUrl.
         */
        private long loadStartTime;

        public final Context getContext() {
            return context;
        }

        public WebClient(Context context, String targetUrl) {
            this.context = context;
            this.targetUrl = targetUrl;
            this.firstLoad = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Resets firstLoad so the next load restarts the timing, reloads the target URL, shows the
         * loader and hides the fallback layout.
         */
        private static final void reloadOnClick(WebClient client, VipWebFragment fragment, View clicked) {
            client.firstLoad = true;
            TercelWebView web = VipWebFragment.getWebView(fragment);
            if (null != web) {
                web.loadUrl(client.targetUrl);
            }
            ((VipBugFragmentBinding)fragment.getBinding()).circleProgressBar.show();
            ((VipBugFragmentBinding)fragment.getBinding()).loadingLayout.setVisibility(View.VISIBLE);
            View view = VipWebFragment.getCustomView(fragment);
            if (null != view) {
                view.setVisibility(View.GONE);
            }
        }


        /**
         * Identical to closeOnRetry; each runs the close callback if one is set.
         */
        private static final void closeOnTap(VipWebFragment fragment, View clicked) {
            Function0<Unit> closeAction = fragment.getCloseCallback();
            if (null != closeAction) {
                closeAction.invoke();
            }
        }


        private static final void closeOnRetry(VipWebFragment fragment, View clicked) {
            Function0<Unit> closeAction = fragment.getCloseCallback();
            if (null != closeAction) {
                closeAction.invoke();
            }
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.pageFinished = true;
            ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(View.GONE);
            ((VipBugFragmentBinding)getBinding()).circleProgressBar.hide();
            // Timing is sent only on an exact URL match, so a redirect to another URL sends no
            // event; a start at 2000 and a finish at 2600 report 600 ms.
            if (Intrinsics.areEqual(url, this.targetUrl)) {
                long duration = System.currentTimeMillis() - this.loadStartTime;

                AnalyticsEvent event = new AnalyticsEvent();
                event.name("h5订阅页请求时长");
                event.duration(duration);
                event.build().send();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Cleared on every start, so an error during this load can show the fallback layout.
            this.pageFinished = false;
            ((VipBugFragmentBinding)getBinding()).circleProgressBar.show();
            ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int error, String description, String failingUrl) {
            super.onReceivedError(view, error, description, failingUrl);
            // Errors after the page has finished leave the page visible.
            if (!this.pageFinished) {
                ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(View.GONE);
                ((VipBugFragmentBinding)getBinding()).circleProgressBar.hide();
                View view3 = VipWebFragment.getCustomView(VipWebFragment.this);
                if (null != view3) {
                    view3.setVisibility(View.VISIBLE);
                }

                View parent = VipWebFragment.getFallbackView(VipWebFragment.this);
                if (null != parent) {
                    // Listeners are set again on every error, each replacing the previous one.
                    parent.setOnClickListener(view2 -> closeOnRetry(VipWebFragment.this, view2));
                }

                View retryView = VipWebFragment.getRetryView(VipWebFragment.this);
                if (null != retryView) {
                    retryView.setOnClickListener(view2 -> reloadOnClick(WebClient.this, VipWebFragment.this, view2));
                }
            }

        }

        @Override
        public void onPageLoading(WebView view, String url) {
            super.onPageLoading(view, url);
            if (this.firstLoad) {
                ((VipBugFragmentBinding)getBinding()).loadingLayout.setVisibility(View.VISIBLE);
                ((VipBugFragmentBinding)getBinding()).circleProgressBar.show();
                this.firstLoad = false;

                ((VipBugFragmentBinding)getBinding()).cancelAccident.setOnClickListener(view2 -> closeOnTap(VipWebFragment.this, view2));

                // Timing starts only when the first load is the target URL itself.
                if (Intrinsics.areEqual(url, this.targetUrl)) {
                    this.loadStartTime = System.currentTimeMillis();
                }
            } else {
                // Later loads hide the fallback layout, so a page that recovers does not stay
                // covered.
                View view2 = VipWebFragment.getCustomView(VipWebFragment.this);
                if (null != view2) {
                    view2.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // The bridge is released before the web view is destroyed.
        super.onDestroy();
        if (null != bridge) bridge.release();
        bridge = null;
        if (null != webView) webView.destroy();
    }

    /** 设置关闭回调 */
    public void setCloseCallback(Function0<Unit> callback) {this.closeCallback = callback;}

    public Function0<Unit> getCloseCallback() {return closeCallback; }


    /**
     * 对外能力：设置来源
     */

    public void setFromSource(String fromSource) {
        // This must be called before the view is bound; after that the URL is already built.
        this.fromSource = fromSource;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) webView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) webView.onResume();
        // Sent on every resume, including a return from a page opened by openUrl.
        AnalyticsEvent event = new AnalyticsEvent();
        event.name("客户端订阅页展示");
        event.build().send();
    }
    /** WebView 可回退时回退；否则页面未禁止返回时执行关闭回调。 */
    public void handleBack() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // evaluateJavascript returns a JSON-encoded value, so only a page value of false
                // blocks the close; an undefined flag arrives as "null" and closes.
                webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                    private final String disableResponse = "false";

                    @Override
                    public void onReceiveValue(String value) {
                        if (!Intrinsics.areEqual(disableResponse, value)) {
                            Function0<Unit> callback  = VipWebFragment.this.getCloseCallback();
                            if (null != callback) {
                                callback.invoke();
                            }
                        }
                    }

                });
            }

        }

    }
    /** 对外查询：当前加载的 URL（带 from_source 参数）。 */
    public String getUrl() {
        return url;
    }


    /**
     * Static, so one debounce window is shared by every fragment instance.
     */
    private static long lastClickTime = 0;

    public static final class ClickGuard {
        private ClickGuard() {
        }
        public static boolean check(VipWebFragment.ClickGuard guard) {
            return guard.isFast();
        }

        // 距上次点击不超过 1 秒视为重复点击
        private final boolean isFast() {
            long cur = System.currentTimeMillis();
            // A last click at 5000 and a current time of 5800 give 800, a repeat; 6001 gives 1001,
            // not a repeat.
            boolean isFast = (cur - VipWebFragment.getLastClickTime()) <= 1000L;
            // Updated even for a rejected click, so rapid taps keep pushing the window forward.
            VipWebFragment.setLastClickTime(cur);
            return isFast;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    @Override
    public void clearCachedViews() {
        cachedViews.clear();
    }

    public static final long getLastClickTime() {
        return VipWebFragment.lastClickTime;
    }

    public static final void setLastClickTime(long time) {
        VipWebFragment.lastClickTime = time;
    }

    /**
     * These static accessors let the helper classes in this package read the private fields.
     */
    public static final View getCustomView(VipWebFragment fragment) {
        return fragment.customView;
    }

    public static final View getRetryView(VipWebFragment fragment) {
        return fragment.retryView;
    }

    public static final View getFallbackView(VipWebFragment fragment) {
        return fragment.fallbackView;
    }

    public static final TercelWebView getWebView(VipWebFragment fragment) {
        return fragment.webView;
    }

    public static final VipCyclePayPresenter getPresenter(VipWebFragment fragment) {
        return fragment.presenter;
    }

    /**
     * The single guard instance that openUrl and directClose pass to ClickGuard.check.
     */
    public static final VipWebFragment.ClickGuard companion = new VipWebFragment.ClickGuard();
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

}
