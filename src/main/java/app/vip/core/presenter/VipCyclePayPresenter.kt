/*
 * Runs the VIP purchase flow for a VIP page. buyGoods either hands off to the VIP page through
 * Analytics or checks the cycle-pay purchase limit, then starts buyCycleCoroutine on the UI
 * thread. loadGoodsJson fetches the goods list through api. After a payment,
 * checkVipEquityAfterPaySuccess polls the rights endpoint on IO with growing delays and reports
 * success on the main thread at most once. Every method shares the same vipFeature repository and
 * the api object built from HostConfig URLs.
 */
package app.vip.core.presenter

import android.content.Context
import app.pay.sdk.AppInfo
import app.pay.sdk.Analytics
import app.pay.sdk.DownloadInfo
import app.pay.sdk.ui.VipWebFragment
import com.ai.vip.bean.BarrageAndComment
import com.ai.vip.util.StreamUtils
import app.vip.barrage.data.VipBarrageRepository
import app.vip.barrage.data.VipFeature
import app.vip.presenter.buyCycleCoroutine
import app.vip.presenter.loadGoodsJsonCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.ai.vip.impl.BasePresenterImpl
import org.zenvenix.core.SdkFacade
import pay.vip.service.request.VipCyclePayPresenter as VipApi
import vip.refund.config.HostConfig
import vip.refund.config.VipFeatureSwitch

/**
 * 会员支付业务逻辑类
 */
class VipCyclePayPresenter : BasePresenterImpl(), PacketWriter {
    /**
     * Gives goods binding, cycle-pay and trial data, plus the barrage and comment lists.
     */
    private var vipFeature: VipFeature = VipBarrageRepository.INSTANCE
    val repository: VipBarrageRepository get() = VipBarrageRepository.INSTANCE
    /**
     * The URLs are read once, when the presenter is constructed.
     */
    val api = VipApi(
        HostConfig.INSTANCE.goodsUrl,
        HostConfig.INSTANCE.buyUrl,
        HostConfig.INSTANCE.cycleBuyUrl,
        HostConfig.INSTANCE.vipHasUrl
    )
    
    /** 支付成功后查询权益的延迟时间（毫秒） */
    private val retryDelays = longArrayOf(0L, 10000L, 30000L, 60000L)
    
    private var isPaused = false

    override fun getRefundHost(): String = HostConfig.INSTANCE.h5Url

    override fun buyGoods(
        context: Context,
        payType: Int,
        goodsId: String,
        onAskRefundStart: () -> Unit,
        onPayFinish: (Boolean) -> Unit,
        onWxRecordFinish: () -> Unit,
        onShowLimitHint: (String) -> Unit,
        onSubmitReportFinish: () -> Unit
    ) {
        // While the switch is on and the page is not blocked, the purchase is handed off and none
        // of the callbacks run.
        if (VipFeatureSwitch.INSTANCE.isEnabled() && !AppInfo.INSTANCE.isVipPageBlocked) {
            Analytics.INSTANCE.openVipBuy(context, "vip_page")
            return
        }
        val refundProductKey = vipFeature.getBindGoodsId(goodsId)
        val hasTrialChance = vipFeature.isCyclePay(goodsId)
        // The limit check applies only to cycle-pay goods with a non-empty bound id. A cycle-pay
        // item whose id is null skips it.
        val supportRefundCheck = hasTrialChance && !refundProductKey.isNullOrEmpty()

        // Once the trial is used up, the hint is shown and no purchase starts.
        if (supportRefundCheck && vipFeature.isTrialExhausted(goodsId)) {
            onShowLimitHint.invoke("您已达到购买该商品的次数上限！")
            return
        }

        Analytics.INSTANCE.setVipProduct(goodsId)
        runOnUI {
            buyCycleCoroutine(
                onShowLimitHint,
                supportRefundCheck,
                refundProductKey,
                hasTrialChance,
                goodsId,
                payType,
                onAskRefundStart,
                onPayFinish,
                onSubmitReportFinish,
                context,
                this@VipCyclePayPresenter,
                onWxRecordFinish
            )
        }
    }

    /**
     * If paused, fails at once with a null message.
     */
    override fun loadGoodsJson(onLoaded: (String) -> Unit, onFail: (String?) -> Unit) {
        if (isPaused) {
            onFail(null)
            return
        }
        // With no view or context, neither onLoaded nor onFail is called.
        val context: Context? = view?.context
        context?.let {
            runOnUI { loadGoodsJsonCoroutine(it, { api.getOrders() }, this@VipCyclePayPresenter, onFail, onLoaded) }
        }
    }

    /** 支付成功后延迟查询权益结果 */
    override fun checkVipEquityAfterPaySuccess(onSuccess: () -> Unit) {
        runOnIO {
            // The return leaves the whole IO block after the first success. If all four checks
            // fail, onSuccess is never called.
            retryDelays.forEach { delayMs ->
                delay(delayMs)
                if (checkRight()) {
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                    return@runOnIO
                }
            }
        }
    }

    private suspend fun checkRight(): Boolean {
        // Having no network counts as a failed check, and the next delay still runs.
        if (!StreamUtils.isNetworkAvailable(SdkFacade.getContext())) {
            return false
        }
        return try {
            val rights = withContext(Dispatchers.IO) {
                api.getRights()
            }
            // Only has == 1 counts as granted. A failure in updateState is swallowed and the check
            // still returns true.
            if (rights?.has == 1) {
                try {
                    DownloadInfo.INSTANCE.updateState(rights.has, rights.endTime)
                } catch (_: Exception) {
                    // 忽略
                }
                true
            } else {
                false
            }
        } catch (_: Exception) {
            // Any exception from the request counts as not granted.
            false
        }
    }

    /** Shows or hides the loading indicator of the VIP page this presenter is attached to. */
    fun showLoading(show: Boolean) {
        (view as? VipWebFragment)?.showLoading(show)
    }

    /** Notes in the log whether the goods list loaded. */
    fun logFile(loaded: Boolean) {
        android.util.Log.i("VipCyclePayPresenter", "goods loaded: $loaded")
    }

    fun getBarrageList(): List<BarrageAndComment> = vipFeature.barrageList

    fun getCommentList(): List<BarrageAndComment> = vipFeature.commentList

}
