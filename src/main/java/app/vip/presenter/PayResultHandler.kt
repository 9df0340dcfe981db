/*
 * Routes a payment result to a success action, or to a string callback with localized failure
 * text.
 */
package app.vip.presenter

import android.content.Context
import com.mellaria.xthgptcts.R
import app.pay.sdk.wx.PayInfo

class PayResultHandler internal constructor(
    private val success: () -> Unit,
    private val callback: (String) -> Unit,
    private val context: Context
) : PayInfo {
    override fun onSuccess() = success()
    /**
     * The SDK's own message is dropped and the fixed network text is sent instead.
     */
    override fun onError(message: String) = callback(context.getString(R.string.cm_vip_net_not_ok))
}
