package com.ai.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title bar of the account screens: the screen's title, centred, in the style set.
 */
public class Toolbar extends AppCompatTextView {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * "bold" sets the title bold; any other style sets it plain.
     */
    public void setTextStyle(String style) {
        int typefaceStyle = "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL;
        setTypeface(Typeface.create(getTypeface(), typefaceStyle), typefaceStyle);
    }
}
