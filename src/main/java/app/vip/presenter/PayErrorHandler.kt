/*
 * Turns the pay SDK's failure callbacks into localized text passed to one string callback.
 */
package app.vip.presenter

import android.content.Context
import com.mellaria.xthgptcts.R
import app.pay.sdk.wx.PayCallback

class PayErrorHandler internal constructor(
    private val callback: (String) -> Unit,
    private val context: Context
) : PayCallback {
    override fun onNotInstalled() = callback(context.getString(R.string.cm_vip_wx_app_not_install))
    /**
     * Every SDK error is reported as the generic network message.
     */
    override fun onError() = callback(context.getString(R.string.cm_vip_net_not_ok))
}
