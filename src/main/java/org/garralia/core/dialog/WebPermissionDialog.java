/*
 * Shows a two-button confirm/cancel dialog styled by a theme resource. onCreate inflates the
 * layout, looks up the container, title, description and both buttons, and wires each button to
 * notify the optional listener and then dismiss. The setters and adjustLayoutWidth write into
 * those looked-up views, so they work only after onCreate has run, for example after show().
 * setListener can be called at any time before a click.
 */
package org.garralia.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellaria.xthgptcts.R;

public class WebPermissionDialog extends Dialog {

    public WebPermissionDialog(Activity activity) {
        super(activity, R.style.tersearch_dialog);
        this.activity = activity;
    }

    private TextView confirmButton;

    private TextView cancelButton;

    private LinearLayout contentLayout;

    private TextView titleView;

    private TextView descView;

    /**
     * Converts dp to pixels, rounding to nearest: 50 dp at density 2.75 gives 137.5 + 0.5 = 138
     * px.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, because the window rejects
        // feature requests once content is set.
        setContentView(R.layout.tersearch_dialog_web_permission);

        // find view
        contentLayout = (LinearLayout) this
                .findViewById(R.id.search_web_permission_layout);
        titleView = (TextView) this
                .findViewById(R.id.search_web_permission_title);
        descView = (TextView) this.findViewById(R.id.search_web_permission_desc);
        cancelButton = (TextView) this
                .findViewById(R.id.search_web_permission_cancel);
        confirmButton = (TextView) this
                .findViewById(R.id.search_web_permission_confirm);

        // set event
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onCancel();
                }
                // Dismisses after the callback in both handlers, so the listener runs while the
                // dialog is still showing; with no listener set, a click only dismisses.
                WebPermissionDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onConfirm();
                }
                WebPermissionDialog.this.dismiss();
            }
        });
    }

    @Override
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public interface WebPermissionListener {

        void onConfirm();

        void onCancel();

    }

    private WebPermissionListener listener;

    public void setListener(WebPermissionListener listener) {
        this.listener = listener;
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void adjustLayoutWidth() {
        // The cast requires the container's layout params to be FrameLayout params. Width becomes
        // screen width minus 50 dp, e.g. 1080 - 138 = 942 px at density 2.75.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.width = screenWidth - dpToPx(activity, 50);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setLayoutParams(lp);
    }

    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }
}
