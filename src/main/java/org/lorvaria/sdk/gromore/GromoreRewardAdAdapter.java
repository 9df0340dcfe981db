/*
 * Loads a Gromore rewarded video ad inside an Activity for the mediation loader base class and
 * hands the result to a StreamUtils callback. doLoadInActivity creates a GMRewardAd, keeps it in
 * rewardAd, and loads it with a muted, portrait slot. The load callbacks read isCancelled() first.
 * A canceled success is wrapped and passed to putAd instead of the callback, and a canceled
 * failure is only logged. Otherwise the outcome is reported through the static helpers and then
 * passed to the callback. cancel() destroys and clears whatever ad rewardAd holds.
 */
package org.lorvaria.sdk.gromore;

import android.app.Activity;
import android.content.res.Configuration;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import org.synovan.core.ad.AdError2;
import org.synovan.core.ad.AdErrorCode;
import org.synovan.core.ad.StreamUtils;
import org.synovan.core.ad.MediationAdLoader.ActivityAdLoader;
import org.synovan.core.ad.ThirdPartyError;
import org.synovan.show.controller.ShowController;
import org.synovan.show.controller.ShowRequest;
import org.synovan.core.ad.logger.Cancelable;
import org.synovan.core.ad.logger.Logger;
import org.synovan.core.gromore.GromoreAdHelper.GromoreExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GromoreRewardAdAdapter extends ActivityAdLoader<ShowRequest, ShowController> {

    /**
     * This matches the literal tag that the load callbacks pass to Logger.
     */
    @Override
    public String tag() {
        return "Gromore.RewardedAd";
    }

    @Override
    public String mediationName() {
        return "Gromore";
    }

    /**
     * Holds the ad from the latest doLoadInActivity call. Each load replaces it and cancel() sets
     * it back to null.
     */
    public GMRewardAd rewardAd;

    /**
     * Forwards to logPrefix for the given adapter. Every log line in the load callbacks starts
     * with this prefix.
     */
    public static final String buildLogTag(GromoreRewardAdAdapter adapter, ShowRequest configuration) {
        return adapter.logPrefix(configuration);
    }

    /**
     * Forwards to the base reportSuccess. onRewardVideoAdLoad always passes fromCache as false,
     * because the ad has just been loaded rather than taken from the pool.
     */
    public static final void reportSuccess(GromoreRewardAdAdapter adapter, ShowRequest configuration,
                                           String thirdPartyAdPosId, Double eCPM, boolean fromCache) {
        adapter.reportSuccess(configuration, thirdPartyAdPosId, eCPM, fromCache);
    }

    /**
     * Forwards to the base reportLoadFail with an error that the failure callback has already
     * wrapped.
     */
    public static final void reportFail(GromoreRewardAdAdapter adapter, ShowRequest configuration,
                                        AdError2 error) {
        adapter.reportLoadFail(configuration, error);
    }

    @Override
    public void doLoadInActivity(Activity activity,
                                ShowRequest configuration,
                                StreamUtils<ShowController> callback) {
        // The ad is stored before loading starts, so cancel() can destroy it even if no callback
        // has fired yet.
        GMRewardAd ad = this.rewardAd=new GMRewardAd(activity, configuration.getThirdPartyPosId());
        // The slot mutes the ad twice over, with setMuted and volume 0. It turns off SurfaceView
        // and fixes portrait orientation, and it takes the GDT and Baidu options from the
        // GMAdOptionUtil builders unchanged.
        ad.loadAd(
                new GMAdSlotRewardVideo.Builder()
                        .setMuted(true)
                        .setVolume(0)
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                        .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                        .setUseSurfaceView(false)
                        .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                        .setBidNotify(true) // 为开发者开启Gromore的ecpm数据返回
                        .build(),
                new GMRewardedAdLoadCallback() {
                    @Override
                    public void onRewardVideoAdLoad() {
                        // isCancelled() is read once, so the log line and the branch below always
                        // agree even if a cancel lands in between.
                        boolean canceled = isCancelled();
                        // The network placement id and the eCPM are read from the loaded ad. They
                        // are used for logging and, when the load is not canceled, passed as is to
                        // reportSuccess.
                        String thirdPartyAdPosId = GromoreExtKt.showAdNetworkRitId(ad);
                        Double eCPM = GromoreExtKt.getPreEcpmValue(ad);
                        Logger.INSTANCE.info(
                                "Gromore.RewardedAd", buildLogTag(GromoreRewardAdAdapter.this, configuration)
                                + "[thirdPartyAdPosId=" + thirdPartyAdPosId + "][eCPM=" + eCPM
                                + "][canceled=" + canceled + "] 广告加载成功(onRewardVideoAdLoad), "
                                + (canceled
                                    ? "由于广告加载被取消，加载到的广告将不会被返回，将会存入公共缓存池。"
                                    : "即将返回广告") + "."
                        );

                        // The wrapper is built before the branch because both the pooled path and
                        // the returned path use it.
                        GromoreRewardedAd rewardedAd = new GromoreRewardedAd(ad, configuration);
                        // A load that finishes after cancellation is not thrown away: the ad goes
                        // to putAd under this configuration, with no success report and no
                        // callback.
                        if (canceled) {
                            putAd(configuration, rewardedAd);
                            return;
                        }

                        // Success is reported before the callback runs, so the report goes out
                        // even if the callback throws.
                        reportSuccess(GromoreRewardAdAdapter.this, configuration, thirdPartyAdPosId, eCPM, false);
                        callback.onSuccess(rewardedAd);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // This callback only logs. The result has already gone to putAd or the
                        // callback in onRewardVideoAdLoad.
                        boolean canceled = isCancelled();
                        String thirdPartyAdPosId = GromoreExtKt.showAdNetworkRitId(ad);
                        Double eCPM = GromoreExtKt.getPreEcpmValue(ad);
                        Logger.INSTANCE.info("Gromore.RewardedAd",
                                buildLogTag(GromoreRewardAdAdapter.this, configuration)
                                        + "[thirdPartyAdPosId=" + thirdPartyAdPosId + "][eCPM=" + eCPM
                                        + "][canceled=" + canceled + "] 广告缓存成功(onRewardVideoCached)."
                        );
                    }

                    @Override
                    public void onRewardVideoLoadFail(AdError adError) {
                        boolean canceled = isCancelled();
                        // 4 表示第三个参数使用默认值
                        Logger.log(Logger.INSTANCE,
                                "Gromore.RewardedAd", buildLogTag(GromoreRewardAdAdapter.this, configuration)
                                + "[canceled=" + canceled + "] 广告加载失败(onRewardVideoLoadFail), "
                                + (canceled
                                ? "由于广告加载被取消，失败结果将不会被返回"
                                : "即将返回失败结果") + ": " + adError + '.',
                                null, 4, null
                        );
                        // A canceled failure is dropped: it produces no report and no callback.
                        if (canceled) {
                            return;
                        }
                        // The numeric Gromore code becomes a string inside ThirdPartyError under
                        // FAILED_TO_LOAD_AD; for example, code 3 with message "m" becomes
                        // ThirdPartyError("3", "m").
                        reportFail(GromoreRewardAdAdapter.this, configuration,
                                new AdError2(AdErrorCode.FAILED_TO_LOAD_AD,
                                        new ThirdPartyError(String.valueOf(adError.code), adError.message)));
                        // onFailure takes no argument, so the error details reach only the report
                        // made above.
                        callback.onFailure();
                    }
                });
    }

    @Override
    public void cancel() {
        // The base cancel runs first. The ad is then destroyed and the field cleared, so a second
        // cancel skips destroy.
        super.cancel();
        // rewardAd is null when no load has started or when cancel() has already run.
        if (this.rewardAd != null) {
            this.rewardAd.destroy();
        }
        this.rewardAd = null;
    }

    /**
     * Nothing is made ahead: with no pooled ad the loader loads a fresh one.
     */
    @Override
    public ShowController create(ShowRequest configuration) {
        return null;
    }

    @Override
    public Cancelable initMediation(Function0<Unit> action) {
        // Mediation starts through GromoreExtKt.whenConfigLoaded, and the Cancelable it returns goes
        // back to the caller.
        return GromoreExtKt.whenConfigLoaded(action);
    }


}
