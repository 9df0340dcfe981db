package app.pay.sdk.view

import com.ai.vip.bean.VipOrder

/** Submits a refund for one order; the callback gets the service's result or an error text. */
interface RefundContract {
    fun requestRefund(
        order: VipOrder,
        reason: String,
        description: String,
        contact: String,
        type: Int,
        remark: String,
        callback: (Boolean, String?) -> Unit
    )
}
