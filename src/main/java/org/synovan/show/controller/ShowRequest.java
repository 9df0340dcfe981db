package org.synovan.show.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.synovan.core.ad.JsonSerializer;

/**
 * Request type for ShowController. It passes every argument unchanged to JsonSerializer and adds no
 * fields.
 */
public final class ShowRequest extends JsonSerializer {

    public ShowRequest(@NonNull String sessionId,
                @Nullable String adUnitId,
                @NonNull String thirdPartyMediationAdPosId,
                @NonNull String logicalPosId,
                long autoRefreshMinInterval,
                @Nullable Long ttl) {
        super(sessionId, adUnitId, thirdPartyMediationAdPosId, logicalPosId, autoRefreshMinInterval, ttl);
    }

}
