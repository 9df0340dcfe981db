/*
 * Hosts a refund web page in a WebView and connects it to native order and refund logic. With no
 * "url" extra, it loads the refund host URL, installs a JS bridge whose action handler reacts to
 * the page's actions, and creates a presenter. Orders fetched through the presenter pile up in
 * orderList and go back to the page as JSON. A submit looks its order up in that list, calls
 * requestRefund and reports the outcome to the page. With a "url" extra there is no bridge or
 * presenter, so page actions get no native handling.
 */
package com.ai.vip.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.ai.vip.bean.VipOrder
import com.ai.vip.view.WhiteProgressBar
import com.google.gson.Gson
import org.alex.alexplugin.AlexChaosPlugin
import org.json.JSONObject
import org.tercel.libexportedwebview.webview.TercelWebView
import org.tercel.libexportedwebview.webview.TercelWebViewClient
import app.bridge.plugin.PluginResult
import app.bridge.web.core.webview.WebViewEnvironment
import com.mellaria.xthgptcts.R
import app.vip.refund.RefundNotifier
import app.vip.presenter.VipRefundPresenter
import vip.refund.config.HostConfig
import app.pay.sdk.databinding.VipRefundH5ActivityBinding
import org.zenvenix.core.SdkFacade

class RefundH5Activity : BaseBindingActivity<VipRefundH5ActivityBinding>() {

    private var jsBridge: WebViewEnvironment? = null
    private var presenter: VipRefundPresenter? = null

    private var webView: TercelWebView? = null
    private var progressBar: WhiteProgressBar? = null
    private var loadingText: TextView? = null
    private var titleBarLayout: RelativeLayout? = null

    /**
     * Orders gathered by refresh and loadMore; js_submit only accepts an orderId that is present
     * here.
     */
    private val orderList: MutableList<VipOrder> by lazy { mutableListOf() }

    /**
     * Default start page, replaced in setupView when a non-empty "url" extra is supplied.
     */
    private var url: String = HostConfig.INSTANCE.refundHostUrl

    /**
     * The list is cleared even when this only steps back in WebView history, so a later js_submit
     * finds no order until the page sends init_success_task again.
     */
    override fun onBackPressed() {
        orderList.clear()
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finish()
        }
    }

    /**
     * The bridge is released before the WebView is destroyed, and set to null so the later
     * jsBridge?. calls in this class do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        jsBridge?.release()
        jsBridge = null
        webView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /**
     * bindViews must run first because setupWebView and initBridge read webView. Without the
     * bridge and presenter, every presenter?. and jsBridge?. call below is skipped.
     */
    override fun setupView(binding: VipRefundH5ActivityBinding, savedInstanceState: Bundle?) {
        bindViews()
        setupWebView()
        val u = intent.extras?.getString("url") ?: ""
        if (u.isNotEmpty()) {
            url = u
        } else {
            initBridge()
            presenter = VipRefundPresenter()
        }

        webView?.loadUrl(url)
    }

    override fun inflateBinding(inflater: LayoutInflater): VipRefundH5ActivityBinding {
        return VipRefundH5ActivityBinding.inflate(inflater)
    }

    /**
     * The title bar is hidden after its left button is wired to closePage.
     */
    private fun bindViews() {
        webView = findViewById(R.id.lite_browser_view)
        findViewById<TextView>(R.id.titlebar_text)
        titleBarLayout = findViewById(R.id.title_bar_layout)
        progressBar = findViewById(R.id.circle_progress_bar)
        loadingText = findViewById(R.id.tv_loading)
        findViewById<View>(R.id.titlebar_left)?.setOnClickListener {
            closePage()
        }
        titleBarLayout?.visibility = View.GONE
    }

    /**
     * Both the title button and the page's on_back action go through onBackPressed, so each steps
     * back in web history before the activity finishes.
     */
    private fun closePage() {
        this.onBackPressed()
    }


    /**
     * The bridge reuses the WebView's own clients, and "Alex" is registered as a plugin name. Each
     * matched action is posted with runOnUiThread so the list and views are changed on the main
     * thread.
     */
    private fun initBridge() {
        val web = webView
        jsBridge = WebViewEnvironment().apply {
            setWebView(web)
            setActivity(this@RefundH5Activity)
            setWebViewClient(web?.tercelWebViewCient)
            setWebChromeClient(web?.tercelWebChromeClient)
            registerPlugin("Alex", AlexChaosPlugin::class.java)
            // Handles the actions sent from the H5 page
            setActionHandler { action, args, callbackContext ->
                when (action) {
                    "init_success_task" -> runOnUiThread {
                        initOrderList()
                    }

                    "on_back" -> runOnUiThread {
                        closePage()
                    }

                    "on_loadmore" -> runOnUiThread {
                        loadMore()
                    }

                    "copywrite" -> runOnUiThread {
                        copyOrderId(this@RefundH5Activity, args.getJSONObject("params").optString("orderId"))
                    }

                    "js_submit" -> runOnUiThread {
                        val params = args.getJSONObject("params")
                        val orderId = params.optString("orderId")
                        val name = params.optString("userName")
                        val tel = params.optString("phone")
                        val reason = params.optInt("reason")
                        val product = params.optString("productName")
                        val suggest = params.optString("suggest")

                        // optString gives "" for a missing key, so a request without orderId only
                        // matches an order whose id is empty. An unknown id shows the network
                        // error toast and sends nothing back to the page.
                        val order = orderList.firstOrNull { it.orderId == orderId }
                        if (order != null) {
                            presenter?.requestRefund(order, name, tel, product, reason, suggest) { ok, msg ->
                                // Removing the submitted order after success means the same order cannot be
                                // submitted twice without a reload.
                                if (ok) runOnUiThread { orderList.remove(order); showSubmitSuccess() } else runOnUiThread { showNetErrorToast() }
                                // The page is told the outcome in both cases, with "refund" set to
                                // true or false.
                                jsBridge?.invokeCustomAction("action_to_js_refund_state", JSONObject().put("refund", ok)) { }
                            }
                        } else {
                            runOnUiThread { showNetError() }
                        }
                    }
                }
                // Every action, including unrecognised ones, gets an OK plugin result, and the
                // handler also returns a string as its synchronous result.
                callbackContext?.sendResult(PluginResult(PluginResult.Status.OK, "callback result"))
                "sync result js use promise read"
            }
        }
        jsBridge?.initialize()
    }

    /**
     * Starts a fresh list, so a repeated init_success_task does not duplicate orders.
     */
    private fun initOrderList() {
        orderList.clear()
        presenter?.refresh({ page ->
            orderList.addAll(page.dataList)
            // The whole accumulated list is sent as one JSON string under "orderList", not just
            // the new page.
            val json = Gson().toJson(orderList)
            jsBridge?.invokeCustomAction("action_to_js_order_list", JSONObject().put("orderList", json)) { }
            if (page.dataList.isEmpty()) runOnUiThread { showNoMore() }
        }, { msg -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show() })

        // The app name is sent right away and does not wait for the refresh to finish.
        notifyNativeAppName()
    }

    /**
     * Appends without clearing and resends everything: after pages of 10 and 5 orders the page
     * receives 15.
     */
    private fun loadMore() {
        presenter?.loadMore({ page ->
            orderList.addAll(page.dataList)
            val json = Gson().toJson(orderList)
            jsBridge?.invokeCustomAction("action_to_js_order_list", JSONObject().put("orderList", json)) { }
            // An empty page is the only signal used here for no further orders.
            if (page.dataList.isEmpty()) runOnUiThread { showNoMoreOrders() }
        }, { msg -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show() })
    }

    private fun copyOrderId(context: Context, orderId: String?) {
        // Clipboard label is "id". The confirmation toast is shown after setPrimaryClip returns.
        val clip = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("id", orderId)
        clip.setPrimaryClip(clipData)
        Toast.makeText(
            this,
            SdkFacade.getContext().getString(R.string.cm_vip_order_copy_success),
            Toast.LENGTH_LONG
        ).show()
    }

    private fun notifyNativeAppName() {
        jsBridge?.invokeCustomAction("action_to_js_app_name", JSONObject().put("app_name", resources.getString(R.string.app_name))) { }
    }

    private fun showNetError() {
        Toast.makeText(this, SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok), Toast.LENGTH_LONG).show()
    }

    private fun showNetErrorToast() {
        Toast.makeText(this, SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok), Toast.LENGTH_LONG).show()
    }

    private fun showNoMore() {
        Toast.makeText(this, "没有更多记录了", Toast.LENGTH_LONG).show()
    }

    private fun showNoMoreOrders() {
        Toast.makeText(this, SdkFacade.getContext().getString(R.string.cm_vip_order_no_more), Toast.LENGTH_LONG).show()
    }

    private fun showSubmitSuccess() {
        RefundNotifier.notifyRefundSubmitted()
        Toast.makeText(this, "提交成功！", Toast.LENGTH_LONG).show()
    }

    private fun setupWebView() {
        webView?.setBrowserCallback(BrowserWebViewClient(this))
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
    }

    private inner class BrowserWebViewClient(private var context: Context) :
        TercelWebViewClient() {

        /**
         * Hides the spinner and loading text one second after load finishes. The runnable reads
         * the fields when it runs, not when it is posted.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar?.let { pb ->
                pb.postDelayed({
                    progressBar?.hide()
                    loadingText?.visibility = View.GONE
                }, 1000)
            }
        }

        /**
         * Each page start, including in-page navigations, shows the loading indicator again.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar?.show()
            loadingText?.visibility = View.VISIBLE
        }

        /**
         * Returns the base client's decision unchanged.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: String?): Boolean {
            val handled = super.shouldOverrideUrlLoading(view, request)
            if (handled) return true
            return false
        }

        fun getContext(): Context = context

    }
}
