package sdk.share.core;

import android.app.Activity;
import android.widget.Toast;
import com.mellaria.xthgptcts.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import org.melberio.sdk.wechat.WeChatConfig;

/**
 * Shares an image to a WeChat chat or to Moments through the WeChat SDK.
 */
public final class WeChatShare {
    private WeChatShare() {
    }

    /** Sends the share request; false (with the app's not-installed message) when WeChat is absent. */
    public static boolean start(Activity activity, ShareInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WeChatConfig.appId, false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.not_install_app, Toast.LENGTH_SHORT).show();
            return false;
        }
        return api.sendReq(request(info));
    }

    static SendMessageToWX.Req request(ShareInfo info) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(info.imageUri);
        WXMediaMessage message = new WXMediaMessage(image);
        message.description = info.text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = info.toMoments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return req;
    }
}
