package app.vip.core.presenter

import android.content.Context
import app.pay.sdk.AppInfo
import app.vip.core.DownloadInfo
import com.ai.vip.bean.BarrageAndComment
import com.ai.vip.util.NetworkUtils
import app.vip.barrage.data.VipFeature
import app.vip.core.feature.VipFeatureSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.zenvenix.core.ContextHolder
import pay.vip.service.request.OrderRequest
import pay.vip.service.request.RefundDataSource
import presenter.base.BasePresenter
import vip.refund.config.HostConfig
import vip.refund.config.VipFeatureSwitch

/**
 * 会员支付业务逻辑类
 */
class VipCyclePayPresenter : BasePresenter(), PacketWriter {
    private var vipFeature: VipFeatureSource = VipFeature
    private var refundDataSource: RefundDataSource = OrderRequest(
        HostConfig.getRefundApiUrl(),
        HostConfig.getRefundTimeout(),
        HostConfig.getRefundHostUrl(),
        HostConfig.getRefundRetry()
    )
    
    /** 支付成功后查询权益的延迟时间（毫秒） */
    private val retryDelays = longArrayOf(0L, 10000L, 30000L, 60000L)
    
    private var isPaused = false

    override fun getRefundHost(): String = HostConfig.getHost()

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
        // When enabled and not blocked, the VIP page handles the purchase and none of the
        // callbacks run.
        if (VipFeatureSwitch.isEnabled() && !AppInfo.getInstance().isVipPageBlocked) {
            AppInfo.getInstance().openVipPage(context, "vip_page")
            return
        }
        val refundProductKey = vipFeature.resolveProductKey(goodsId)
        val hasTrialChance = vipFeature.hasTrialChance(goodsId)
        // The refund check applies only when there is a trial chance and a non-empty product key.
        val supportRefundCheck = hasTrialChance && !refundProductKey.isNullOrEmpty()

        if (supportRefundCheck && vipFeature.isTrialExhausted(goodsId)) {
            onShowLimitHint.invoke("您已达到购买该商品的次数上限！")
            return
        }

        runOnUI(
            BuyCycleCoroutine(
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
                this,
                onWxRecordFinish
            )
        )
    }

    override fun loadGoodsJson(onLoaded: (String) -> Unit, onFail: (String?) -> Unit) {
        if (isPaused) {
            onFail(null)
            return
        }
        val context: Context? = contextProvider?.context
        // With no context, neither onLoaded nor onFail is invoked.
        context?.let {
            runOnUI(LoadGoodsJsonCoroutine(it, onFail, this, onLoaded))
        }
    }

    /** 支付成功后延迟查询权益结果 */
    override fun checkVipEquityAfterPaySuccess(onSuccess: () -> Unit) {
        runOnIO {
            // Each delay runs after the previous check, so checks happen about 0s, 10s, 40s and
            // 100s after the call. If every check fails, onSuccess is never called.
            retryDelays.forEach { delayMs ->
                delay(delayMs)
                if (checkRight()) {
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                    // Stops the remaining checks once rights are confirmed, so onSuccess fires at
                    // most once.
                    return@runOnIO
                }
            }
        }
    }

    private suspend fun checkRight(): Boolean {
        // With no network this counts as a failed check and the next delay still runs.
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            return false
        }
        return try {
            val rights = withContext(Dispatchers.IO) {
                refundDataSource.fetchRight()
            }
            if (rights?.code == 1) {
                try {
                    // A failure to save does not undo the result. The rights still count as
                    // confirmed.
                    DownloadInfo.save(rights.code, rights.rights)
                } catch (_: Exception) {
                    // 忽略
                }
                true
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    fun getBarrageList(): List<BarrageAndComment> = vipFeature.barrageList()

    fun getCommentList(): List<BarrageAndComment> = vipFeature.commentList()

}
