/*
 * Sends a refund request for a VIP order and reports the outcome to a callback as a success flag
 * plus an optional error message. The init block sets the inherited repository to a RefundApi
 * built from HostConfig's refund and order-list URLs.
 */
package app.vip.presenter

import app.pay.sdk.view.RefundContract
import com.mellaria.xthgptcts.R
import com.ai.vip.bean.VipOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.zenvenix.core.SdkFacade
import pay.vip.service.request.RefundApi
import vip.refund.config.HostConfig

class VipRefundPresenter : VipOrderPresenter(), RefundContract {

    init {
        repository = RefundApi(HostConfig.INSTANCE.refundApiUrl, HostConfig.INSTANCE.orderListUrl)
    }

    override fun requestRefund(
        order: VipOrder,
        reason: String,
        description: String,
        contact: String,
        type: Int,
        remark: String,
        callback: (Boolean, String?) -> Unit
    ) {
        runOnUI {
            try {
                // The repository call runs on Dispatchers.IO, and the result is handled back in
                // the runOnUI block.
                val info = withContext(Dispatchers.IO) {
                    repository.requestRefund(order, reason, description, contact, type, remark)
                }
                // A null response and a thrown exception both give false with the same
                // network-error string; a non-null response passes its isRefundResult flag and no
                // message.
                if (info == null) {
                    callback(false, SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok))
                } else {
                    callback(info.isRefundResult, null)
                }
            } catch (e: Exception) {
                callback(false, SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok))
            }
        }
    }

}
