/*
 * Offers two paths into GromoreRewardAdAdapter: a preload that returns nothing, and a cache query
 * that reports through callbacks and returns a Cancelable. Both create a new adapter per call and
 * pass a deferred ShowRequest factory rather than a built request. appId and expireTime may be
 * null, while key and both position ids are checked non-null before any work.
 */
package org.lorvaria.sdk.gromore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.synovan.core.ad.logger.Cancelable;
import org.synovan.show.controller.ShowController;

// Builds Gromore show requests and hands them to GromoreRewardAdAdapter.
public final class GromoreAdRequester {

    /**
     * Shared singleton; the class has no other fields, so calls do not share state here.
     */
    public static final GromoreAdRequester INSTANCE = new GromoreAdRequester();

    /**
     * Preload path: the caller gets no result or handle back.
     */
    public final void request(Object key, final String appId, String gromoreAdPosId, String logicalPosId, final Long expireTime) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(gromoreAdPosId, "gromoreAdPosId");
        Intrinsics.checkNotNullParameter(logicalPosId, "logicalPosId");

        // The adapter is created per call and not kept, so nothing in this class links one request
        // to another.
        GromoreRewardAdAdapter core = new GromoreRewardAdAdapter();
        core.preload(key, new GromoreAdRequester$2(appId, gromoreAdPosId, logicalPosId, expireTime));
    }

    /**
     * shouldCache is passed through unchanged, and the two lambdas are wrapped in
     * GromoreAdRequester$1 so the adapter receives a StreamUtils.
     */
    public final Cancelable request(Object key, String appId, String gromoreAdPosId, String logicalPosId, Long expireTime, boolean shouldCache, Function1<? super ShowController, Unit> onSuccess, Function0<Unit> onFailure) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(gromoreAdPosId, "gromoreAdPosId");
        Intrinsics.checkNotNullParameter(logicalPosId, "logicalPosId");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        Intrinsics.checkNotNullParameter(onFailure, "onFailure");

        // The returned Cancelable is the adapter's own, handed straight back to the caller.
        return new GromoreRewardAdAdapter().queryCacheAd(key, new GromoreAdRequester$3(appId, gromoreAdPosId, logicalPosId, expireTime), shouldCache, new GromoreAdRequester$1(onSuccess, onFailure));
    }

}
