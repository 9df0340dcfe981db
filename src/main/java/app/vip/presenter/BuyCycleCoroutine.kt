/*
 * Places a cycle-pay order and launches the matching payment SDK. buyCycleCoroutine checks
 * connectivity, chooses a uuid and order type, runs requestBuy on the IO dispatcher, then passes
 * the returned string to handleBuyResult, which calls WxPayHelper for pay type 43 or AlipayHelper
 * for any other type. Failures are reported as localized strings through onError, and uuidCb
 * reports whether the order request produced a usable response.
 */
package app.vip.presenter

import android.app.Activity
import android.content.Context
import app.pay.sdk.AppInfo
import com.mellaria.xthgptcts.R
import com.ai.vip.bean.WechatPayRes
import app.net.upload.DataException as ApiException
import app.vip.core.presenter.VipCyclePayPresenter
import app.pay.sdk.callback.AlipayHelper
import app.pay.sdk.wx.WxPayHelper
import com.ai.vip.util.StreamUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.zenvenix.core.SdkFacade

suspend fun buyCycleCoroutine(
    onError: (String) -> Unit,
    isOnce: Boolean,
    onceUuid: String?,
    hasAltUuid: Boolean,
    altUuid: String?,
    payType: Int,
    doAnim: (() -> Unit)?,
    uuidCb: ((Boolean) -> Unit)?,
    cancelAnim: (() -> Unit)?,
    activity: Context,
    presenter: VipCyclePayPresenter,
    repeatAgain: (() -> Unit)?,
) {
    // 网络不可用
    if (!StreamUtils.isNetworkAvailable(SdkFacade.getContext())) {
        onError.invoke(SdkFacade.getContext().getString(R.string.cm_vip_no_network))
        return
    }
    // Once-purchases use onceUuid; otherwise altUuid is used only when hasAltUuid is set, and with
    // neither no uuid is sent.
    val realUuid = if (isOnce) onceUuid else if (hasAltUuid) altUuid else null
    var type = payType
    // 有备用 uuid 时，类型 52 改为 53
    if (hasAltUuid && type == 52) type = 53
    // 切到子线程执行网络请求
    doAnim?.invoke()
    // A null result is not treated as an error here; handleBuyResult treats null and empty alike.
    val respJson: String? = try {
        withContext(Dispatchers.IO) {
            requestBuy(
                type = type,
                uuidIsFromServer = hasAltUuid,
                realUuid = realUuid,
                altUuid = altUuid,
                presenter = presenter,
            )
        }
    } catch (apiException: ApiException) {
        // Only code 10031 gives feedback; any other ApiException code returns without calling
        // onError, uuidCb or cancelAnim.
        when (apiException.errorCode) {
            10031 -> {
                onError.invoke(SdkFacade.getContext().getString(R.string.cm_vip_good_has_change))
                uuidCb?.invoke(false)
                cancelAnim?.invoke()
            }
        }
        return
    } catch (e: Exception) {
        // Any other failure reports a network error and uuidCb(false), and cancelAnim is not
        // called on this path.
        onError.invoke(SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok))
        uuidCb?.invoke(false)
        return
    }
    // 处理下单结果
    handleBuyResult(
        respJson = respJson,
        payType = payType,
        isOnce = isOnce,
        altUuid = altUuid,
        presenter = presenter,
        activity = activity,
        onError = onError,
        uuidCb = uuidCb,
        repeatAgain = repeatAgain,
    )
}

// 在 IO 线程执行下单请求
private fun requestBuy(
    type: Int,
    uuidIsFromServer: Boolean,
    realUuid: String?,
    altUuid: String?,
    presenter: VipCyclePayPresenter,
): String? {
    // The order type goes out as a decimal string, e.g. 53 becomes "53", and uuidIsFromServer
    // carries the caller's hasAltUuid.
    return presenter.api.pay(altUuid, realUuid, type.toString(), uuidIsFromServer)
}

// 处理下单结果并调起支付
private fun handleBuyResult(
    respJson: String?,
    payType: Int,
    isOnce: Boolean,
    altUuid: String?,
    presenter: VipCyclePayPresenter,
    activity: Context,
    onError: (String) -> Unit,
    uuidCb: ((Boolean) -> Unit)?,
    repeatAgain: (() -> Unit)?,
) {
    if (!respJson.isNullOrEmpty()) {
        uuidCb?.invoke(true)
        // Routing uses the caller's payType, not the adjusted type, so a 52 that was remapped to
        // 53 still goes to Alipay.
        if (payType == 43) {
            // The response string fills two WechatPayRes fields, and a missing repeatAgain becomes
            // a no-op.
            WxPayHelper.INSTANCE.pay(
                activity,
                WechatPayRes(AppInfo.INSTANCE.appId, "", AppInfo.INSTANCE.partnerId, respJson, "", "", "", respJson, "", ""),
                PayErrorHandler(onError, activity),
                PayResultHandler(repeatAgain ?: {}, onError, activity)
            )
        } else {
            // Alipay needs an Activity; a plain Context ends here with the network message after
            // uuidCb(true) has already fired.
            val activityX = activity as? Activity
            if (activityX == null) {
                onError.invoke(activity.getString(R.string.cm_vip_net_not_ok))
                return
            }
            AlipayHelper.INSTANCE.pay(
                activityX,
                respJson,
                ShowMessageThenRun(isOnce, presenter, altUuid, repeatAgain),
                NetErrorFunction(onError, activity),
                PayCancelAction(onError, activity)
            )
        }
    } else {
        onError.invoke(SdkFacade.getContext().getString(R.string.cm_vip_net_not_ok))
        uuidCb?.invoke(false)
    }
}
