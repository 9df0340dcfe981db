/*
 * Base for presenters that hold their view through a weak reference and run work in one
 * main-thread coroutine scope; attach and detach set and clear the view, while release cancels the
 * scope and every job that runOnUI or runOnIO started.
 */
package com.ai.vip.impl

import app.vip.presenter.Tracker
import presenter.base.ContextProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BasePresenterImpl : Tracker {
    /**
     * Weak, so the presenter never keeps the view alive; null before attach and after detach.
     */
    private var presenterRef: WeakReference<ContextProvider>? = null

    /**
     * After release cancels this scope, later launches do not run.
     */
    private val scope: CoroutineScope = MainScope()

    /**
     * Null if unattached, detached or already collected, so callers must check.
     */
    val view: ContextProvider?
        get() = presenterRef?.get()

    override fun release() {
        scope.cancel()
    }

    override fun detach(view: ContextProvider) {
        presenterRef?.clear()
        presenterRef = null
    }

    override fun attach(view: ContextProvider) {
        this.presenterRef = WeakReference(view)
    }

    protected fun runOnUI(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) {
            block()
        }
    }

    protected fun runOnIO(block: suspend CoroutineScope.() -> Unit) {
        // Work here runs off the main thread, so view access belongs in runOnUI.
        scope.launch(Dispatchers.IO) {
            block()
        }
    }
}
