package app.vip.core.presenter

import android.content.Context

/** What the VIP page asks of its presenter. */
interface PacketWriter {
    fun getRefundHost(): String

    fun buyGoods(
        context: Context,
        payType: Int,
        goodsId: String,
        onAskRefundStart: () -> Unit,
        onPayFinish: (Boolean) -> Unit,
        onWxRecordFinish: () -> Unit,
        onShowLimitHint: (String) -> Unit,
        onSubmitReportFinish: () -> Unit
    )

    fun loadGoodsJson(onLoaded: (String) -> Unit, onFail: (String?) -> Unit)

    fun checkVipEquityAfterPaySuccess(onSuccess: () -> Unit)
}
