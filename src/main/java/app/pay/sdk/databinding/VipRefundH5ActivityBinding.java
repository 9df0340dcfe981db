/*
 * Binds the refund web page layout, which nests a title bar through an included layout. bind
 * checks the progress bar, the browser view, the title bar container and the loading text in that
 * order. It hands the title bar container to TitleBarBinding.bind so the bar's inner views are
 * checked too. Only the root is held after construction.
 */
package app.pay.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ai.vip.view.WhiteProgressBar;

import org.tercel.libexportedwebview.webview.TercelWebView;

import com.mellaria.xthgptcts.R;

/**
 * Binds R.layout.cm_vip_refund_h5_activity. Bind throws unless every required view below exists.
 */
public final class VipRefundH5ActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private VipRefundH5ActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull WhiteProgressBar circleProgressBar, @NonNull TercelWebView webView,
            @NonNull TitleBarBinding titleBar, @NonNull TextView tvLoading) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipRefundH5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipRefundH5ActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for its layout params but attaches only through the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cm_vip_refund_h5_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipRefundH5ActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.circle_progress_bar;
            WhiteProgressBar circleProgressBar = rootView.findViewById(id);
            if (circleProgressBar == null) {
                break missingId;
            }

            // Found under lite_browser_view and passed to the constructor as its webView argument.
            id = R.id.lite_browser_view;
            TercelWebView liteBrowserView = rootView.findViewById(id);
            if (liteBrowserView == null) {
                break missingId;
            }

            id = R.id.title_bar_layout;
            View titleBarLayout = rootView.findViewById(id);
            if (titleBarLayout == null) {
                break missingId;
            }
            // If the included bar lacks titlebar_left or titlebar_text, this throws from
            // TitleBarBinding with that inner id, before tv_loading is checked.
            TitleBarBinding titleBar = TitleBarBinding.bind(titleBarLayout);

            id = R.id.tv_loading;
            TextView tvLoading = rootView.findViewById(id);
            if (tvLoading == null) {
                break missingId;
            }

            return new VipRefundH5ActivityBinding((RelativeLayout) rootView, circleProgressBar,
                    liteBrowserView, titleBar, tvLoading);
        }
        // Reached only for the four ids checked here; inner title bar failures throw earlier, from
        // TitleBarBinding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
