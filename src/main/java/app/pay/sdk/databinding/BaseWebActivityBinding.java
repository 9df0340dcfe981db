/*
 * Wraps the web screen layout: inflate builds the view tree from R.layout.cm_base_activity_web,
 * and bind looks up the empty view, top bar and web view by id, in that order, then keeps them in
 * final fields. bind either returns a binding whose fields are all set or throws, so a caller
 * never sees a null field.
 */
package app.pay.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import com.mellaria.xthgptcts.R;

/**
 * Binds R.layout.cm_base_activity_web, whose root must be a LinearLayout holding emptyView,
 * toolbar and web_view.
 */
public final class BaseWebActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIEmptyView emptyView;

    @NonNull
    public final QMUITopBar toolbar;

    @NonNull
    public final QMUIWebView webView;

    /**
     * Private, so instances only come from bind, which has already checked each view for null.
     */
    private BaseWebActivityBinding(@NonNull LinearLayout rootView, @NonNull QMUIEmptyView emptyView,
            @NonNull QMUITopBar toolbar, @NonNull QMUIWebView webView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BaseWebActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BaseWebActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent with attachToRoot false so the inflater still builds layout params for
        // that parent type. The addView below attaches the root when asked, so parent must be
        // non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.cm_base_activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BaseWebActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.emptyView;
            QMUIEmptyView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            QMUITopBar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The web view id here is R.id.web_view, not R.id.webView as in
            // VipBugFragmentBinding.
            id = R.id.web_view;
            QMUIWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            return new BaseWebActivityBinding((LinearLayout) rootView, emptyView, toolbar, webView);
        }
        // getResourceName gives the full package:id/name form; for example, a missing toolbar
        // yields a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
