/*
 * Wraps a loaded GroMore rewarded ad as a show controller that plays it in an Activity and turns
 * the SDK's listener events into logging, reporting and AdListener calls. showInActivity installs
 * a new listener and then starts playback. Reward verification goes to the caller's ShowCallback,
 * while show, failure, click and close events go to whatever AdListener getListener returns at
 * that moment. Readiness, eCPM and the placement id are read from the wrapped ad, and destroy
 * detaches the listener before releasing the ad.
 */
package org.lorvaria.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import org.synovan.core.ad.AdListener;
import org.synovan.show.controller.ShowRequest;
import org.synovan.show.controller.ShowCallback;
import org.synovan.show.controller.ShowController.ActivityShowController;
import org.synovan.core.ad.logger.Logger;
import org.synovan.core.gromore.GromoreAdHelper.AdType;
import org.synovan.core.gromore.GromoreAdHelper.GromoreExtKt;

public final class GromoreRewardedAd extends ActivityShowController {
    /**
     * Owned by this controller: destroy releases it, so nothing should call into it afterwards.
     */
    public final GMRewardAd rewardAd;


    public GromoreRewardedAd(GMRewardAd thirdPartyAd, ShowRequest configuration) {
        super(configuration);
        rewardAd = thirdPartyAd;
    }


    @Override
    public void showInActivity(Activity activity, final ShowCallback callback) {
        // The listener is replaced on each call and set before showRewardAd, so this showing's
        // events reach this controller; it captures callback, which may be null.
        rewardAd.setRewardAdListener(new GMRewardedAdListener(){
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " onRewardVerify(rewardVerify: " + rewardItem.rewardVerify() + ", rewardName: " + rewardItem.getRewardName() + ", amount: " + rewardItem.getAmount() + ", customData: " + rewardItem.getCustomData() + ")");
                if (callback != null) {
                    // The reward item is wrapped so the caller reads the reward name through
                    // ShowModuleHolder.getType.
                    callback.onShow(new RewardNameSupplier(rewardItem));
                }

            }

            @Override
            public void onRewardedAdShow() {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " 广告展示成功(onRewardedAdShow): eCPM=" + GromoreRewardedAd.this.getEcpm() + ", thirdPartyAdPosId=" + GromoreRewardedAd.this.getThirdPartyAdPosId() + ".");
                // The impression is reported through reportShow before the listener is told, so it
                // is counted even when no listener is attached.
                reportShowEvent(GromoreRewardedAd.this);
                AdListener listener = GromoreRewardedAd.this.getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Logger.error(Logger.INSTANCE, getTag(), getAdName(GromoreRewardedAd.this) + " 广告展示失败(onRewardedAdShowFail): eCPM=" + GromoreRewardedAd.this.getEcpm() + ", thirdPartyAdPosId=" + GromoreRewardedAd.this.getThirdPartyAdPosId() + ", " + adError, null, 4, null);
                AdListener listener = GromoreRewardedAd.this.getListener();
                // A show failure ends the showing without onAdDismissed; only onRewardedAdClosed
                // sends that.
                if (listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onRewardClick() {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " 广告被点击(onRewardClick): eCPM=" + GromoreRewardedAd.this.getEcpm() + ", thirdPartyAdPosId=" + GromoreRewardedAd.this.getThirdPartyAdPosId());
                reportClick(GromoreRewardedAd.this);
                AdListener listener = GromoreRewardedAd.this.getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " 广告已关闭(onRewardedAdClosed): eCPM=" + GromoreRewardedAd.this.getEcpm() + ", thirdPartyAdPosId=" + GromoreRewardedAd.this.getThirdPartyAdPosId());
                AdListener listener = GromoreRewardedAd.this.getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            // Video complete, error and skip events are only logged; none of them reaches the
            // listener or the callback.
            @Override
            public void onVideoComplete() {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " 视频播放完毕(onVideoComplete).");
            }

            @Override
            public void onVideoError() {
                Logger.error(Logger.INSTANCE, getTag(), getAdName(GromoreRewardedAd.this) + " 视频播放失败(onVideoError).", null, 4, null);
            }

            @Override
            public void onSkippedVideo() {
                Logger.INSTANCE.info(getTag(), getAdName(GromoreRewardedAd.this) + " 跳过视频播放(onSkippedVideo).");
            }
        });
        rewardAd.showRewardAd(activity);
    }


    /**
     * A controller is ready exactly when the SDK says its wrapped ad is ready.
     */
    @Override
    public boolean isReady() {
        return rewardAd.isReady();
    }


    @Override
    public Integer getAdType() {
        return GromoreExtKt.toAdTypeCode(AdType.AD_TYPE_REWARD);
    }


    @Override
    public String getShowEcpmInfo() {
        GMAdEcpmInfo ecpm = this.rewardAd.getShowEcpm();
        // When the SDK has no show eCPM info, null is returned rather than a suffix.
        if (ecpm == null) {
            return null;
        }
        return GromoreExtKt.getAdnTypeSuffix(ecpm, AdType.AD_TYPE_REWARD);
    }


    /**
     * The pre-show eCPM comes from the core helper reading the wrapped ad; the log lines above
     * print this value.
     */
    @Override
    public Double getEcpm() {
        return GromoreExtKt.getPreEcpmValue(rewardAd);
    }


    @Override
    public void destroy() {
        Logger.error(Logger.INSTANCE, getTag(), getAdName() + " ======> destroy ", null, 4, null);
        // Clearing the listener first keeps late SDK callbacks from reaching this controller after
        // destroy.
        this.rewardAd.setRewardAdListener(null);
        this.rewardAd.destroy();
    }

    /**
     * Returns the id the core helper resolves from the wrapped ad, which the log lines print as
     * thirdPartyAdPosId.
     */
    @Override
    public String getThirdPartyAdPosId() {
        return GromoreExtKt.showAdNetworkRitId(rewardAd);
    }

    /**
     * These static helpers are called from the anonymous listener. The ad name is whatever
     * getAdName returns.
     */
    public static final String getAdName(GromoreRewardedAd gromoreRewardedAd) {
        return gromoreRewardedAd.getAdName();
    }

    @Override
    public String getTag() {
        return "Gromore.RewardedAd";
    }

    /**
     * Static forwarder so the anonymous listener can report a show on the enclosing controller.
     */
    public static final void reportShowEvent(GromoreRewardedAd gromoreRewardedAd) {
        gromoreRewardedAd.reportShow();
    }

    public static final void reportClick(GromoreRewardedAd gromoreRewardedAd) {
        gromoreRewardedAd.reportRequest();
    }
}
