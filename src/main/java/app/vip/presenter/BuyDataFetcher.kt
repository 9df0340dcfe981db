/*
 * Runs a payment API call as a suspending function of a coroutine scope and returns its string
 * result.
 */
package app.vip.presenter

import app.vip.core.presenter.VipCyclePayPresenter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class BuyDataFetcher(
    private val presenter: VipCyclePayPresenter,
    private val message: String,
    private val str: String,
    private val digest: Ref.IntRef,
    private val flag: Boolean
) : suspend (CoroutineScope) -> String {
    /**
     * Reads the shared IntRef when invoked, not when built, and sends its value as decimal text.
     */
    override suspend fun invoke(scope: CoroutineScope): String =
        presenter.api.pay(message, str, digest.element.toString(), flag)
}
