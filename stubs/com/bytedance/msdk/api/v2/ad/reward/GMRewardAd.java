// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: only the
// members the app calls.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import java.util.Collections;
import java.util.Map;

/**
 * A rewarded video with no network behind it. A load fails, as in the SDK, while the settings
 * config is not loaded (initialize() not run) or the ad unit id is empty; otherwise it is ready.
 * showRewardAd plays it at once: shown, complete, reward verified, closed. Callbacks run on the
 * main looper.
 */
public class GMRewardAd extends TTLoadBase {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        main.post(() -> {
            if (!GMMediationAdSdk.configLoadSuccess()) {
                callback.onRewardVideoLoadFail(new AdError(-1, "sdk config not loaded"));
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onRewardVideoLoadFail(new AdError(40006, "empty ad unit id"));
            } else {
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        if (!ready) {
            if (l != null) l.onRewardedAdShowFail(new AdError(-2, "ad not ready"));
            return;
        }
        ready = false;
        showEcpm = new GMAdEcpmInfo("pangle", adUnitId, "0");
        if (l == null) return;
        main.post(() -> {
            l.onRewardedAdShow();
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem() {
                public boolean rewardVerify() { return true; }
                public float getAmount() { return 1f; }
                public String getRewardName() { return "reward"; }
                public Map<String, Object> getCustomData() { return Collections.emptyMap(); }
            });
            l.onRewardedAdClosed();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
