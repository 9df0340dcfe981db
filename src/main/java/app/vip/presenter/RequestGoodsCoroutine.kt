package app.vip.presenter

import org.json.JSONArray

suspend fun requestGoodsCoroutine(presenter: VipCyclePayPresenter) :JSONArray? {
    // Loading is shown here but never hidden by this function.
    presenter.showLoading(true)
    return presenter.api.requestGoods()
}
