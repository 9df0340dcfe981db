/*
 * Turns on the presenter's loading state, then returns the order list from its api.
 */
package app.vip.presenter

import app.vip.core.presenter.VipCyclePayPresenter
import org.json.JSONArray

suspend fun requestGoodsCoroutine(presenter: VipCyclePayPresenter) :JSONArray? {
    presenter.showLoading(true)
    return presenter.api.getOrders()
}
