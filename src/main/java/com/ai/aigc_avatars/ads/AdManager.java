/*
 * Picks a pair of ad unit ids from RewardIds by show type and passes them, with the caller's
 * activity string and optional ad id, to GromoreAdRequester. One path fires the request and
 * returns nothing. The other wraps the caller's four callbacks in a ShowHandler and returns the
 * request's Cancelable. isReady reads the global AdSwitch state, and the two static helpers fill
 * in defaults before delegating.
 */
package com.ai.aigc_avatars.ads;

import android.annotation.SuppressLint;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.synovan.core.ad.AdSwitch;
import org.synovan.core.ad.logger.Cancelable;
import org.lorvaria.sdk.gromore.GromoreAdRequester;

public final class AdManager {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final AdManager INSTANCE = new AdManager();
    private AdManager() {
    }

    @SuppressLint({"RestrictedApi"})
    public final boolean isReady() {
        // Only the ON state counts as ready; any other state, including null, gives false.
        AdSwitch.State state = AdSwitch.getState();
        return Intrinsics.areEqual(state, AdSwitch.State.ON);
    }

    public final void show(int showType, String activityGms, Long adId) {
        String gmId = "";
        String amId;
        // Type 1 uses the count ids and type 2 the result ids. Any other type leaves gmId empty
        // and amId null, and the request is still made.
        switch(showType) {
        case 1:
            amId = RewardIds.INSTANCE.countGmAmId();
            gmId = RewardIds.INSTANCE.countGmGmId();
            break;
        case 2:
            amId = RewardIds.INSTANCE.resultAmId();
            gmId = RewardIds.INSTANCE.resultGmId();
            break;
        default:
            amId = null;
        }

        GromoreAdRequester.INSTANCE.request(gmId, amId, gmId, activityGms, adId);
    }

    public final Cancelable showWithCallbacks(int showType, String activityGms, Long adId, Function0<Unit> onShown, Function0<Unit> onReady, Function0<Unit> onDismissed, Function0<Unit> onFailed) {
        String gmId = "";
        String amId;
        switch(showType) {
        case 1:
            amId = RewardIds.INSTANCE.countGmAmId();
            gmId = RewardIds.INSTANCE.countGmGmId();
            break;
        case 2:
            amId = RewardIds.INSTANCE.resultAmId();
            gmId = RewardIds.INSTANCE.resultGmId();
            break;
        default:
            amId = null;
        }

        // onFailed is given to the ShowHandler, which calls it when the bound controller reports a
        // failure, and it is also passed straight to the requester as a separate argument.
        return GromoreAdRequester.INSTANCE.request(gmId, amId, gmId, activityGms, adId, true, new ShowHandler(onShown, onDismissed, onFailed, onReady), onFailed);
    }

    // bit 2 of mask: default activityGms, bit 4: default adId
    public static void showDefault(AdManager adManager, int showType, String activityGms, Long adId, int mask, Object marker) {
        // Example: mask 6 sets both bits, so activityGms becomes the empty string and adId becomes
        // null; mask 0 keeps both caller values.
        if ((mask & 2) != 0) {
            activityGms = "";
        }

        if ((mask & 4) != 0) {
            adId = null;
        }

        adManager.show(showType, activityGms, adId);
    }

    public static Cancelable showWithCallbacksDefault(AdManager adManager, int showType, String activityGms, Long adId, Function0 onShown, Function0 onReady, Function0 onDismissed, Function0 onFailed, int mask, Object marker) {
        if ((mask & 2) != 0) {
            activityGms = "";
        }
        if ((mask & 4) != 0) {
            adId = null;
        }

        return adManager.showWithCallbacks(showType, activityGms, adId, onShown, onReady, onDismissed, onFailed);
    }
}
