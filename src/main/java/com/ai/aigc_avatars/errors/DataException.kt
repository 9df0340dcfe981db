package com.ai.aigc_avatars.errors

import android.app.Application
import org.corelab.fornax.Fornax

/**
 * Start-up gate of the app: remembers the Application, tells whether this is the app's main
 * process, and whether the environment check failed (the anti-tamper verdict).
 */
object DataException {
    private var application: Application? = null

    /** Keeps the Application; true when running in the app's main process. */
    @JvmStatic
    fun setApplication(app: Application): Boolean {
        application = app
        return app.packageName == Application.getProcessName()
    }

    @JvmStatic
    fun isBlocked(): Boolean = Fornax.isTampered
}
