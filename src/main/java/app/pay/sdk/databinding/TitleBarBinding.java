/*
 * Binds the title bar's RelativeLayout root after checking that titlebar_left and titlebar_text
 * exist. It has no inflate method, so it binds a view that is already inflated, as
 * VipRefundH5ActivityBinding does with its included title bar.
 */
package app.pay.sdk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.mellaria.xthgptcts.R;

public final class TitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView titlebarLeft,
            @NonNull TextView titlebarText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.titlebar_left;
            ImageView titlebarLeft = rootView.findViewById(id);
            if (titlebarLeft == null) {
                break missingId;
            }

            id = R.id.titlebar_text;
            TextView titlebarText = rootView.findViewById(id);
            if (titlebarText == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a RelativeLayout; any other type
            // throws ClassCastException.
            return new TitleBarBinding((RelativeLayout) rootView, titlebarLeft, titlebarText);
        }
        // Names whichever of the two ids was assigned last, which is the one whose lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
