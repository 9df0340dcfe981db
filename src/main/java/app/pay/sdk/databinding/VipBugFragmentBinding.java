/*
 * Binds the fragment layout that shows a web page together with a loading panel, a load-failure
 * panel and three text views. inflate builds the tree from R.layout.cm_vip_bug_fragment_layout and
 * hands the root to bind. bind looks up each view in field order, stops at the first one missing
 * and throws with that view's resource name. On success every public field is set once and never
 * changes, so holders can keep the references for as long as they keep the binding.
 */
package app.pay.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ai.vip.view.WhiteProgressBar;

import org.tercel.libexportedwebview.webview.TercelWebView;

import com.mellaria.xthgptcts.R;

/**
 * Binds the views of R.layout.cm_vip_bug_fragment_layout. Bind either returns with all seven
 * views non-null or throws.
 */
public final class VipBugFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelAccident;

    @NonNull
    public final WhiteProgressBar circleProgressBar;

    @NonNull
    public final LinearLayout loadFailLayout;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final TextView tvByHand;

    @NonNull
    public final TextView tvToIndicate;

    /**
     * The lookup assigns findViewById's result to this type, so a view of another class under
     * R.id.webView throws ClassCastException in bind.
     */
    @NonNull
    public final TercelWebView webView;

    /**
     * Private, so no caller outside bind can pass null views.
     */
    private VipBugFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelAccident,
            @NonNull WhiteProgressBar circleProgressBar, @NonNull LinearLayout loadFailLayout,
            @NonNull LinearLayout loadingLayout, @NonNull TextView tvByHand,
            @NonNull TextView tvToIndicate, @NonNull TercelWebView webView) {
        this.rootView = rootView;
        this.cancelAccident = cancelAccident;
        this.circleProgressBar = circleProgressBar;
        this.loadFailLayout = loadFailLayout;
        this.loadingLayout = loadingLayout;
        this.tvByHand = tvByHand;
        this.tvToIndicate = tvToIndicate;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBugFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBugFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent to get its layout params without attaching; the addView below
        // attaches when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.cm_vip_bug_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBugFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order matters for the message. If both loading_layout and tv_by_hand are missing,
        // the exception names loading_layout, because the block exits at the first failed lookup.
        missingId: {
            id = R.id.cancel_accident;
            TextView cancelAccident = rootView.findViewById(id);
            if (cancelAccident == null) {
                break missingId;
            }

            id = R.id.circle_progress_bar;
            WhiteProgressBar circleProgressBar = rootView.findViewById(id);
            if (circleProgressBar == null) {
                break missingId;
            }

            id = R.id.load_fail_layout;
            LinearLayout loadFailLayout = rootView.findViewById(id);
            if (loadFailLayout == null) {
                break missingId;
            }

            id = R.id.loading_layout;
            LinearLayout loadingLayout = rootView.findViewById(id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.tv_by_hand;
            TextView tvByHand = rootView.findViewById(id);
            if (tvByHand == null) {
                break missingId;
            }

            id = R.id.tv_to_indicate;
            TextView tvToIndicate = rootView.findViewById(id);
            if (tvToIndicate == null) {
                break missingId;
            }

            id = R.id.webView;
            TercelWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException when the layout's root has
            // another type.
            return new VipBugFragmentBinding((RelativeLayout) rootView, cancelAccident,
                    circleProgressBar, loadFailLayout, loadingLayout, tvByHand, tvToIndicate,
                    webView);
        }
        // Turns the id saved just before the failed lookup into its package:id/name text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
