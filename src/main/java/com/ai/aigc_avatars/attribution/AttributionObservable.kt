/*
 * Relays attribution results across the process. notifyAttribution pushes a result to every
 * observer added through subscribe, and each observer receives it through a typed update.
 */
package com.ai.aigc_avatars.attribution

import java.util.Observable
import java.util.Observer

object AttributionObservable: Observable() {
    fun notifyAttribution(attribution: AttributionQueryer.Attribution) {
        // Without setChanged, java.util.Observable's notifyObservers returns without calling any
        // observer.
        setChanged()
        notifyObservers(attribution)
    }

    fun subscribe(observer: AttributionObserver) {
        addObserver(observer)
    }

    abstract class AttributionObserver: Observer {
        final override fun update(
            observable: Observable?,
            arg: Any?
        ) {
            // The cast throws if an observer is notified with an argument that is not an
            // Attribution.
            val attribution = arg as AttributionQueryer.Attribution
            update(observable as AttributionObservable, attribution)
        }

        abstract fun update(observable: AttributionObservable, attribution: AttributionQueryer.Attribution)
    }
}
