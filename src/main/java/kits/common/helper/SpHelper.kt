package kits.common.helper

import org.zenvenix.core.SdkFacade

/** Whether the app's preferences can be reached yet (the SDK has its context). */
class SpHelper private constructor() {
    fun isAvailable(): Boolean = SdkFacade.getContext() != null

    companion object {
        private val instance = SpHelper()

        fun getInstance(): SpHelper = instance
    }
}
