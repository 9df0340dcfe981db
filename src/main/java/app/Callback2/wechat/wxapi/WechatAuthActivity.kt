/*
 * Receives the login callback from the WeChat open SDK. onCreate builds and registers the API
 * handle, then passes the launching intent to handleIntent, which calls back into onResp; later
 * intents from onNewIntent or onActivityResult take the same route. onResp sends the authorization
 * code to this app in a broadcast and closes the activity, so the screen lasts for one round trip.
 */
package app.Callback2.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class WechatAuthActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    /**
     * When the SDK reports that the intent is not one of its callbacks, the activity finishes at
     * once; an exception thrown by handleIntent is only printed.
     */
    private fun handleLaunchIntent() {
        try {
            val iwxapi = wxApi ?: return
            if (!iwxapi.handleIntent(intent, this)) {
                finish()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wxApi?.handleIntent(data, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID")?.also {
            it.registerApp("WECHAT_APP_ID")
        }
        handleLaunchIntent()
    }

    /**
     * setIntent keeps getIntent pointing at the newest callback, and finish runs whether or not
     * the SDK recognized it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) = Unit

    override fun onResp(resp: BaseResp) {
        // Responses of other types send no broadcast, but the activity still finishes below.
        if (resp.type == ConstantsAPI.COMMAND_SENDAUTH) {
            // An empty code is broadcast when authorization failed
            val code = if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                (resp as SendAuth.Resp).code
            } else {
                ""
            }
            val intent = Intent().apply {
                action = "org.njord.account.action.SEND_AUTH_CODE"
                // Limiting the broadcast to this package keeps the code among this app's own
                // receivers.
                setPackage(packageName)
                putExtra("code", code)
            }
            sendBroadcast(intent)
        }
        finish()
    }
}
