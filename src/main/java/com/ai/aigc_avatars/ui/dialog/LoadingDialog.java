/*
 * Non-cancelable spinner dialog; back and outside taps do not dismiss it, so code that shows it
 * must close it.
 */
package com.ai.aigc_avatars.ui.dialog;

import android.content.Context;
import android.view.View;

import com.mellaria.xthgptcts.R;

public final class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_simple_loading;
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
    }
}
