/*
 * Issues three requests, each by handing a URL, a JSONObject filler and a response mapper to
 * RequestExecutor.execute and returning its result. The four URLs are fixed at construction, and a
 * null URL is stored as an empty string. getRights and pay sign a map of string parameters with
 * NetworkUtils.sign, and their fillers write those same values into the body. getRights returns
 * null before any request when the user is not logged in, and pay does so when the user id is null
 * or empty.
 */
package pay.vip.service.request;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;

import app.pay.sdk.AppInfo;
import app.data.codec.RequestExecutor;
import com.ai.vip.util.NetworkUtils;
import com.ai.vip.bean.RightsAndInterests;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VipCyclePayPresenter {
    private String vipUrl;
    private String payUrl;
    private String cyclePayUrl;
    private String baseUrl;

    public VipCyclePayPresenter(String vipUrl, String payUrl, String cyclePayUrl, String baseUrl) {
        this.vipUrl = vipUrl == null ? "" : vipUrl;
        this.payUrl = payUrl == null ? "" : payUrl;
        this.cyclePayUrl = cyclePayUrl == null ? "" : cyclePayUrl;
        this.baseUrl = baseUrl == null ? "" : baseUrl;
    }

    // Each set bit of defaultsMask leaves the matching argument at its default (null).
    public VipCyclePayPresenter(String vipUrl, String payUrl, String cyclePayUrl, String baseUrl, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Example: mask 5 (bits 1 and 4) drops vipUrl and cyclePayUrl, which the main constructor
        // then stores as empty strings, while payUrl and baseUrl keep their arguments.
        this((defaultsMask & 1) != 0 ? null : vipUrl, (defaultsMask & 2) != 0 ? null : payUrl,
                (defaultsMask & 4) != 0 ? null : cyclePayUrl, (defaultsMask & 8) != 0 ? null : baseUrl);
    }

    public JSONArray getOrders() {
        return RequestExecutor.execute(this.vipUrl, AppIdFiller.INSTANCE, JsonArrayMapper.INSTANCE);
    }

    public RightsAndInterests getRights() {
        if (!AppInfo.INSTANCE.getConfig().isLoggedIn()) {
            return null;
        }

        var appId = AppInfo.INSTANCE.getConfig().getAppId();
        var timestamp = System.currentTimeMillis();
        var userId = AppInfo.INSTANCE.getConfig().getUserId();
        // A null user id leaves the request URL as baseUrl alone.
        if (userId == null) {
            userId = "";
        }

        var entries = MapsKt.mapOf(TuplesKt.to("appId", appId), TuplesKt.to("timestamp", String.valueOf(timestamp)));
        // Only appId and timestamp are signed, sorted by key. The timestamp string is the decimal
        // form of the long that EquityFiller sends.
        var signature = NetworkUtils.INSTANCE.sign(MapsKt.toSortedMap(entries));

        return RequestExecutor.execute(this.baseUrl + userId, new EquityFiller(timestamp, signature, appId), VipStatusMapper.INSTANCE);
    }

    public String pay(String goodsId, String cycleGoodsId, String channelId, boolean isRenew) {
        var appId = AppInfo.INSTANCE.getConfig().getAppId();
        var userId = AppInfo.INSTANCE.getConfig().getUserId();

        // An empty id is handled the same as a missing one, so no request is made.
        if (userId == null || userId.length() == 0) {
            return null;
        }

        var paramsMap = MapsKt.mutableMapOf(
            TuplesKt.to("appId", appId),
            TuplesKt.to("userId", userId),
            TuplesKt.to("channelId", channelId),
            TuplesKt.to("goodsId", goodsId),
            TuplesKt.to("timestamp", String.valueOf(System.currentTimeMillis())),
            TuplesKt.to("cycleGoodsId", cycleGoodsId == null ? "" : cycleGoodsId)
        );
        // The sorted copy is discarded; the map below is signed as built.
        MapsKt.toSortedMap(paramsMap);

        var baseParam = new JSONObject();
        try {
            // Null client and channel ids from the host config are sent as empty strings; this
            // channelId is separate from the channelId argument.
            var clientId = AppInfo.INSTANCE.getConfig().getDeviceId();
            baseParam.put("clientId", clientId == null ? "" : clientId);
            var chId = AppInfo.INSTANCE.getConfig().getChannel();
            baseParam.put("channelId", chId == null ? "" : chId);
            baseParam.put("versionCode", SdkFacade.getVersionCode());
            baseParam.put("versionName", SdkFacade.getVersionName());
            baseParam.put("model", Build.MODEL);
            baseParam.put("packageName", SdkFacade.getContext().getPackageName());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        // paramsMap also becomes RequestFiller's extras, so every signed key, including the string
        // timestamp, is written into the body last and the sent values match the signed ones.
        var signature = NetworkUtils.INSTANCE.sign(paramsMap);
        // isRenew true selects cyclePayUrl; otherwise payUrl is used.
        var targetUrl = isRenew ? this.cyclePayUrl : this.payUrl;
        return RequestExecutor.execute(targetUrl, new RequestFiller(appId, signature, userId, channelId, goodsId, baseParam, paramsMap), OrderIdMapper.INSTANCE);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
