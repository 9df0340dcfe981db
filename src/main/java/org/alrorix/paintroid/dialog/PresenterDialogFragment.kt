/*
 * Gives dialog fragments a presenter taken from their host activity, which must implement
 * MainView; it is set only once onActivityCreated has run, so reading it earlier throws.
 */
package org.alrorix.paintroid.dialog

import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment

import org.alrorix.paintroid.contract.MainView
import org.alrorix.paintroid.contract.Presenter

open class PresenterDialogFragment : AppCompatDialogFragment() {

    lateinit var presenter: Presenter
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()
        presenter = (activity as MainView).presenter
    }
}
