/*
 * Shows one web page in a full-screen activity with a titled toolbar and a close button. start
 * packs the url and title into the intent extras. setupView reads them back, styles the toolbar,
 * configures the WebView, installs clients that show a loading overlay while a page loads, and
 * then loads the url. Back walks the web history before closing the activity, and onDestroy
 * detaches and tears down the WebView before the superclass runs.
 */
package com.ai.vip.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.mellaria.xthgptcts.R
import app.pay.sdk.databinding.BaseWebActivityBinding
import com.ai.vip.util.StreamUtils
import app.ui.util.core.AppCore
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

class WebActivity : BaseBindingActivity<BaseWebActivityBinding>() {

    companion object {
        /**
         * The title may be null, and setupView then shows an empty title; an empty url makes
         * setupView load nothing.
         */
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(
                bundleOf(
                    Pair("url", url),
                    Pair("title", title)
                )
            )
            // A context that is not an Activity, such as the application context, has no task to
            // start into, so FLAG_ACTIVITY_NEW_TASK is needed or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    /**
     * Finishes the activity the close button passes in, which closes the page outright whatever
     * web history there is, unlike the back key.
     */
    private fun closeActivity(activity: WebActivity, view: View) {
        activity.finish()
    }


    override fun inflateBinding(inflater: LayoutInflater) = BaseWebActivityBinding.inflate(inflater)

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun setupView(binding: BaseWebActivityBinding, savedInstanceState: Bundle?) {
        AppCore.init(this)
        AppCore.configure(this)
        binding.toolbar.apply {
            // setTitle returns the title view, so the inner apply styles that view rather than the
            // toolbar; a missing title extra becomes an empty string.
            setTitle(intent.extras?.getString("title") ?: "").apply {
                setTextColor(ContextCompat.getColor(this@WebActivity, R.color.cm_vip_color_black))
                setTextSize(StreamUtils.spToPx(19f))
            }.also { setTitleGravity(Gravity.CENTER_VERTICAL) }
            addLeftBackImageButton().also {
                it.setImageResource(R.drawable.cm_base_ic_close_black)
                it.setOnClickListener { view ->
                    closeActivity(this@WebActivity, view)
                }
            }
        }
        binding.webView.apply {
            // JavaScript, DOM storage and databases are turned on so script-driven pages work, and
            // textZoom is set to 100 so page text keeps its normal size.
            settings.apply {
                javaScriptEnabled = true
                setRenderPriority(WebSettings.RenderPriority.HIGH)
                setGeolocationEnabled(false)
                setSupportZoom(false)
                setLoadWithOverviewMode(true)
                setBuiltInZoomControls(true)
                setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
                useWideViewPort = true
                // Multiple-window support is what makes the WebView call onCreateWindow below for
                // target=_blank links and window.open; javaScriptCanOpenWindowsAutomatically lets
                // scripts open such windows without a tap.
                setSupportMultipleWindows(true)
                supportMultipleWindows()
                allowFileAccess = true
                setPluginState(WebSettings.PluginState.ON)
                javaScriptCanOpenWindowsAutomatically = true
                allowContentAccess = true
                textZoom = 100
                cacheMode = WebSettings.LOAD_DEFAULT
                databaseEnabled = true
                domStorageEnabled = true
                // These setters are called only on versions that pass their guards; requiring a
                // user gesture stops media from playing by itself.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    setMediaPlaybackRequiresUserGesture(true)
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // Compatibility mode lets an HTTPS page load some HTTP resources, such as
                    // images, instead of blocking all mixed content.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            // The overlay is shown when a page starts and hidden 600 ms after it finishes, so it
            // appears again for each page the user moves to.
            webViewClient = object : QMUIWebViewClient(true, true) {
                private fun hideLoading(binding: BaseWebActivityBinding) {
                    binding.emptyView.hide()
                }

                override fun onPageFinished(view: WebView, s: String?) {
                    super.onPageFinished(view, s)
                    binding.emptyView.postDelayed({
                        hideLoading(binding)
                    }, 600)
                }

                override fun onPageStarted(view: WebView, s: String?, bitmap: Bitmap?) {
                    super.onPageStarted(view, s, bitmap)
                    binding.emptyView.show(true, getString(R.string.cm_vip_loading), null, null, null)
                }
            }
            webChromeClient = object : WebChromeClient() {
                // Pages opened in a new window are loaded into this web view instead
                override fun onCreateWindow(
                    view: WebView,
                    dialog: Boolean,
                    userGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    // This WebView is never added to the layout. It only takes the new window's
                    // first navigation, which shouldOverrideUrlLoading loads into the main web
                    // view (this@apply) and then cancels by returning true.
                    val newWebView = WebView(view.context)
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            this@apply.loadUrl(request.url.toString())
                            return true
                        }
                    }
                    // The message's obj is the transport the WebView waits on; setting its webView
                    // and sending the message completes the new-window request, and returning true
                    // reports that a window was made.
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }
            }
        }
        // A missing, null or empty url leaves the WebView with no page loaded.
        intent.extras?.getString("url")?.let {
            if (it.isNotEmpty()) {
                binding.webView.loadUrl(it)
            }
        }
    }

    /**
     * Back first steps through the WebView's own history and closes the activity only when there
     * is no earlier page.
     */
    override fun onBackPressed() {
        val webView = binding.webView
        when {
            webView.canGoBack() -> webView.goBack()
            else -> super.onBackPressed()
        }
    }

    /**
     * The WebView is taken out of its parent before destroy. Loading stops and JavaScript is
     * turned off before history and content are cleared, and super.onDestroy runs last so the
     * binding can still be used here.
     */
    override fun onDestroy() {
        val webView = binding.webView
        (webView.parent as ViewGroup).removeView(webView)
        webView.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }
}
