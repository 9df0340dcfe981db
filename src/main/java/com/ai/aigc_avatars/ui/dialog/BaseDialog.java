/*
 * Template for the app's dialogs: each subclass supplies a layout and an initView hook. onCreate
 * inflates the layout, lets the subclass bind it, then centres the window, sets it to full width
 * and content height, and makes the window and decor backgrounds transparent.
 */
package com.ai.aigc_avatars.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public abstract int getLayoutRes();

    public abstract void initView(View view);

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout_ attributes are dropped and the window
        // parameters below decide its size.
        View root = getLayoutInflater().inflate(getLayoutRes(), null);
        setContentView(root);
        // Runs after setContentView, so subclasses can look up views and set flags such as
        // cancelable here.
        initView(root);

        WindowManager.LayoutParams layoutParams = getWindow() == null ? null : getWindow().getAttributes();
        if (layoutParams != null) {
            layoutParams.gravity = Gravity.CENTER;
        }
        if (layoutParams != null) {
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = -2;
        }
        if (getWindow() != null) {
            getWindow().setAttributes(layoutParams);
        }
        if (getWindow() != null) {
            // Transparent backgrounds let the layout's own shape show instead of the default
            // dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                decorView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
