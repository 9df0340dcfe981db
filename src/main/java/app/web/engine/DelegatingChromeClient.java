/*
 * Wraps an optional WebChromeClient so that it still receives the page's browser-chrome events,
 * with one exception: JavaScript prompt() calls go to the JsEngineActivity first. Every other
 * override follows the same pattern. It forwards to the delegate when one was given and otherwise
 * falls back to the base WebChromeClient behaviour. Both references are fixed at construction. A
 * null delegate makes the class act like a plain WebChromeClient apart from prompt handling.
 */
package app.web.engine;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

public class DelegatingChromeClient extends WebChromeClient {

    /**
     * Asked first on every prompt. onJsPrompt calls it without a null check, so it must be
     * non-null whenever a page can call prompt().
     */
    private JsEngineActivity engine;

    /**
     * The delegate may be null; the engine is the required collaborator.
     */
    public DelegatingChromeClient(JsEngineActivity engine, WebChromeClient delegate) {
        this.delegate = delegate;
        this.engine = engine;
    }

    /**
     * This field is declared after the constructor, but its null initializer runs before the
     * constructor body, so the value passed in is the one that stays. Null selects the super
     * implementation in each override below.
     */
    private WebChromeClient delegate = null;

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (delegate == null) {
            return super.getDefaultVideoPoster();
        }
        return delegate.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (delegate == null) {
            return super.getVideoLoadingProgressView();
        }
        return delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (delegate == null) {
            super.getVisitedHistory(callback);
        } else {
            delegate.getVisitedHistory(callback);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (delegate == null) {
            super.onCloseWindow(window);
        } else {
            delegate.onCloseWindow(window);
        }
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (delegate == null) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            delegate.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    /**
     * The boolean tells WebView whether a new window will be delivered through resultMsg, so the
     * delegate's answer is returned unchanged rather than replaced.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (delegate == null) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate == null) {
            super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        } else {
            delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate == null) {
            super.onGeolocationPermissionsHidePrompt();
        } else {
            delegate.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate == null) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (delegate == null) {
            super.onHideCustomView();
        } else {
            delegate.onHideCustomView();
        }
    }

    /**
     * Returning true means the handler has taken over the dialog and must later call confirm or
     * cancel on result. The answer from delegate or super is passed straight through.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (delegate == null) {
            return super.onJsAlert(view, url, message, result);
        }
        return delegate.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (delegate == null) {
            return super.onJsBeforeUnload(view, url, message, result);
        }
        return delegate.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (delegate == null) {
            return super.onJsConfirm(view, url, message, result);
        }
        return delegate.onJsConfirm(view, url, message, result);
    }

    /**
     * prompt() doubles as a synchronous channel from page script to the engine. handlePrompt
     * receives the url, message and default value, and any non-null answer becomes the prompt's
     * return value in the page.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

        String ret=engine.handlePrompt(url,message,defaultValue);
        // A non-null answer means the engine consumed the call: confirm hands ret back to the
        // waiting script, and returning true stops WebView from showing its own dialog. A null
        // answer, for an ordinary page prompt, falls through to the delegate or super, so the
        // engine check must stay first.
        if(ret!=null){
            result.confirm(ret);
            return true;
        }

        if (delegate == null) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        return delegate.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        if (delegate == null) {
            return super.onJsTimeout();
        }
        return delegate.onJsTimeout();
    }

    /**
     * PermissionRequest exists only from API 21, so this override and its cancel counterpart carry
     * the same level requirement.
     */
    @RequiresApi(api = 21)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (delegate == null) {
            super.onPermissionRequest(request);
        } else {
            delegate.onPermissionRequest(request);
        }
    }

    @RequiresApi(api = 21)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (delegate == null) {
            super.onPermissionRequestCanceled(request);
        } else {
            delegate.onPermissionRequestCanceled(request);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate == null) {
            super.onProgressChanged(view, newProgress);
        } else {
            delegate.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (delegate == null) {
            super.onReceivedIcon(view, icon);
        } else {
            delegate.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate == null) {
            super.onReceivedTitle(view, title);
        } else {
            delegate.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (delegate == null) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            delegate.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (delegate == null) {
            super.onRequestFocus(view);
        } else {
            delegate.onRequestFocus(view);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate == null) {
            super.onShowCustomView(view, callback);
        } else {
            delegate.onShowCustomView(view, callback);
        }
    }

    /**
     * A true result obliges whoever handled it to invoke filePathCallback later, with null if
     * nothing was picked. That duty moves with the delegate's answer.
     */
    @RequiresApi(api = 21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (delegate == null) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * This overload receives the whole ConsoleMessage, and its return value tells WebView whether
     * the message was handled; the three-argument overload above is forwarded separately.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (delegate == null) {
            return super.onConsoleMessage(consoleMessage);
        }
        return delegate.onConsoleMessage(consoleMessage);
    }

    /**
     * This variant of onShowCustomView also carries the requested screen orientation and is
     * forwarded separately from the two-argument one.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (delegate == null) {
            super.onShowCustomView(view, requestedOrientation, callback);
        } else {
            delegate.onShowCustomView(view, requestedOrientation, callback);
        }
    }
}
