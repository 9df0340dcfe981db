/*
 * Shows a full-width dialog with an edit field prefilled from the given text, raises the soft
 * keyboard, and passes the typed text to the listener when the confirm view is tapped. The dialog
 * closes on confirm, on certain editor actions, or when the keyboard goes from shown to hidden.
 * Each of these paths runs the overridden dismiss, which hides the keyboard first.
 */
package org.alrorix.paintroid.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.mellaria.xthgptcts.R

@SuppressLint("MissingInflatedId")
class TextInputDialog(context: Context, table: String?) : Dialog(context) {
    private var listener: OnSubmitListener? = null
    private var editText: EditText? = null
    private var rootLayout: ConstraintLayout? = null
    private var inputMethodManager: InputMethodManager? = null

    init {
        setContentView(R.layout.dialog_edit_layout)
        val params = window?.attributes
        if (params != null) {
            // The context must be an Activity, or this cast fails; the width is taken from the
            // default display so the dialog spans the screen.
            params.width = (context as Activity).windowManager.defaultDisplay.width
        }
        window?.attributes = params
        editText = findViewById(R.id.et_body)
        rootLayout = findViewById(R.id.cl_root)

        editText?.setText(table)
        editText?.requestFocus()

        inputMethodManager =
            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputMethodManager != null) {
            inputMethodManager!!.showSoftInput(
                window!!.decorView,
                InputMethodManager.SHOW_FORCED
            )
        }
        inputMethodManager?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )

        val tv_I_Got_IT = findViewById<View>(R.id.tv_sure)
        tv_I_Got_IT?.setOnClickListener {
            val text = editText?.text.toString()
            listener?.onSubmit(text)
            this@TextInputDialog.dismiss()
        }

        // Dismisses the dialog once the soft keyboard has been closed.
        rootLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            private var alreadyOpen = false

            override fun onGlobalLayout() {
                val rootHeight = rootLayout?.height
                val rect = Rect()
                rootLayout?.getWindowVisibleDisplayFrame(rect)
                val bottom = rect.bottom
                val heightDiff = (rootHeight!! - bottom).toDouble()
                // The keyboard counts as shown when the hidden strip is more than 15% of the root
                // height; for example, a root of 2000 px with a visible bottom of 1200 gives 800,
                // which is above 300, so it is shown.
                val isShown = heightDiff > rootHeight!! * 0.15
                // Only a change from shown to hidden dismisses, so layout passes before the
                // keyboard first appears leave the dialog open.
                if (alreadyOpen && !isShown) {
                    this@TextInputDialog.dismiss()
                }
                alreadyOpen = isShown
            }
        })

        // Unspecified, search and done actions close the dialog and consume the event without
        // calling the listener; other actions return false.
        editText?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE)
            ) {
                this@TextInputDialog.dismiss()
                return@OnEditorActionListener true
            }
            false
        })
    }

    override fun dismiss() {
        if (inputMethodManager != null) {
            // Hides the keyboard using the decor view's token while the window still exists.
            inputMethodManager!!.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
        }
        super.dismiss()
    }

    fun setOnSubmitListener(listener: OnSubmitListener?) {
        this.listener = listener
    }

    interface OnSubmitListener {
        fun onSubmit(text: String?)
    }
}
