/*
 * Loads VIP orders one page at a time. Both loadMore and refresh go through loadOrderList, which
 * updates the shared page counter and, inside runOnUI, fetches ten orders on the IO dispatcher. It
 * then hands the result to onSuccess, or a localized no-network message to onError.
 */
package app.vip.presenter

import com.mellaria.xthgptcts.R
import pay.vip.service.request.RefundApi
import com.ai.vip.impl.BasePresenterImpl
import com.ai.vip.bean.PageResult
import com.ai.vip.bean.VipOrder
import vip.refund.config.HostConfig
import com.ai.vip.view.OrderListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.zenvenix.core.SdkFacade

open class VipOrderPresenter : BasePresenterImpl(), OrderListView {
    protected var repository = RefundApi(HostConfig.INSTANCE.refundApiUrl, HostConfig.INSTANCE.orderListUrl)

    /**
     * Last page requested, 1-based and shared by both load paths; a refresh resets it to 1.
     */
    private var page = 1

    override fun loadMore(
        onSuccess: (PageResult<VipOrder>) -> Unit,
        onError: (String) -> Unit
    ) {
        loadOrderList(true, onSuccess, onError)
    }

    override fun refresh(
        onSuccess: (PageResult<VipOrder>) -> Unit,
        onError: (String) -> Unit
    ) {
        loadOrderList(false, onSuccess, onError)
    }

    // 为 true 时加载下一页，否则从第一页重新加载
    private fun loadOrderList(
        isRefresh: Boolean,
        onSuccess: (PageResult<VipOrder>) -> Unit,
        onError: (String) -> Unit
    ) {
        runOnUI {
            try {
                if (isRefresh) {
                    // The increment happens before the fetch, so any failure below has to undo it.
                    page++
                } else {
                    page = 1
                }
                val result = withContext(Dispatchers.IO) {
                    repository.fetchPage(page, 10)
                }
                // A null result counts as a failed load, the same as an exception. Rolling back
                // keeps the counter on the last page delivered: if page 4 fails, page returns to 3
                // and the next loadMore asks for 4 again.
                if (result == null) {
                    if (isRefresh) page--
                    onError(
                        SdkFacade.getContext().getString(R.string.cm_vip_no_network))
                    return@runOnUI
                }
                onSuccess(result)
            } catch (e: Exception) {
                if (isRefresh) page--
                onError(
                    SdkFacade.getContext().getString(R.string.cm_vip_no_network))
            }
        }
    }
}
