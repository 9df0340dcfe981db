/*
 * A non-cancellable tip dialog with a title, a content line and two buttons. Callers set texts and
 * callbacks through the setters and then show it, and onCreate copies whatever was set into the
 * layout. Texts are applied only in onCreate, so text setters must be called before the dialog is
 * first shown; later changes do not reach the views. Button callbacks are read at click time, so
 * they can be set or replaced at any point. After filling the content view, onCreate hands it to
 * the LoginUiHolder listener, if one is registered.
 */
package com.ai.account.ui;

import com.mellaria.xthgptcts.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ai.account.LoginUiHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TipDialog extends Dialog {

    private String titleText;
    private String contentText;
    private String leftText;
    private String rightText;
    private Function0<Unit> leftCallback;
    private Function0<Unit> rightCallback;

    public TipDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.dialog_layout_tip);
        // With both settings off, back presses and outside touches leave the dialog open, so code
        // must dismiss it, for example from a button callback.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A null text leaves the layout's default text in place; an empty string would blank the
        // view instead.
        if (titleText != null) {
            TextView titleView = findViewById(R.id.titleView);
            if (titleView != null) {
                titleView.setText(titleText);
            }
        }

        if (contentText != null) {
            TextView contentView = findViewById(R.id.contentView);
            if (contentView != null) {
                contentView.setText(contentText);
            }
        }

        if (leftText != null) {
            TextView leftButton = findViewById(R.id.leftButton);
            if (leftButton != null) {
                leftButton.setText(leftText);
            }
        }

        if (rightText != null) {
            TextView rightButton = findViewById(R.id.rightButton);
            if (rightButton != null) {
                rightButton.setText(rightText);
            }
        }

        {
            View viewToClear = findViewById(R.id.leftButton);
            if (viewToClear != null) {
                viewToClear.setOnClickListener(v -> {
                    // The field is read at click time, so a callback set after the dialog is shown
                    // still fires; a click never dismisses the dialog by itself.
                    Function0<Unit> cb = leftCallback;
                    if (cb != null) {
                        cb.invoke();
                    }
                });
            }
        }

        {
            View viewToClear = findViewById(R.id.rightButton);
            if (viewToClear != null) {
                viewToClear.setOnClickListener(v -> {
                    Function0<Unit> cb = rightCallback;
                    if (cb != null) {
                        cb.invoke();
                    }
                });
            }
        }

        {
            // Runs after the content text has been set, so the listener receives the view with its
            // final text already in it.
            LoginUiHolder.LoginUiListener factory = LoginUiHolder.getListener();
            if (factory != null) {
                TextView contentView = findViewById(R.id.contentView);
                if (contentView != null) {
                    factory.showView(getContext(), contentView);
                }
            }
        }
    }

    public final void setTitleText(String text)
    {
        titleText = text;
    }

    public final void setContentText(String text)
    {
        contentText = text;
    }

    public final void setLeftText(String text)
    {
        leftText = text;
    }

    public final void setRightText(String text)
    {
        rightText = text;
    }

    public final void setLeftCallback(Function0<Unit> callback)
    {
        leftCallback = callback;
    }

    public final void setRightCallback(Function0<Unit> callback)
    {
        rightCallback = callback;
    }

}
