package com.ai.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The VIP screens' loading spinner. */
public class WhiteProgressBar extends ProgressBar {
    public WhiteProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
