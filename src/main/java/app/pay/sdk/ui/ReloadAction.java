/*
 * Runs as the last action passed to presenter.buyGoods: it reloads the fragment's page URL in its
 * web view and refreshes DownloadInfo.
 */
package app.pay.sdk.ui;

import org.tercel.libexportedwebview.webview.TercelWebView;

import app.pay.sdk.DownloadInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReloadAction extends Lambda implements Function0 {

    final VipWebFragment fragment;

    ReloadAction(VipWebFragment fragment) {
        super(0);

        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        this.reload();
        return Unit.INSTANCE;
    }

    public final void reload() {

        TercelWebView webView = VipWebFragment.getWebView(fragment);
        if (webView != null) {
            // getUrl returns the URL built in initPresenter, including its from_source parameter.
            webView.loadUrl(fragment.getUrl());
        }

        // The refresh runs even when the web view is null.
        DownloadInfo.INSTANCE.refresh();
    }
}
