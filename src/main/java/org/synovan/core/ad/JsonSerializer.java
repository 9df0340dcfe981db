/*
 * Immutable holder for an ad request's session id, position ids, start timestamp and an optional
 * extra value. BaseAd reads it to build its reports and its id string.
 */
package org.synovan.core.ad;

import kotlin.jvm.internal.Intrinsics;

public class JsonSerializer {

    public final String sessionId;
    public final String amAdPosId;
    public final String thirdPartyPosId;
    public final String logicalPosId;
    /**
     * BaseAd measures elapsed time from this value with Clock.elapsedSince.
     */
    public final long timestamp;
    public final Long extra;

    public JsonSerializer(String sessionId, String amAdPosId, String thirdPartyMediationAdPosId,
                          String logicalPosId, long timestamp, Long extra) {
        // sessionId, thirdPartyMediationAdPosId and logicalPosId must be non-null, or Intrinsics
        // throws. amAdPosId and extra may be null, and a null amAdPosId makes BaseAd's reports
        // fall back to thirdPartyPosId.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(thirdPartyMediationAdPosId, "thirdPartyMediationAdPosId");
        Intrinsics.checkNotNullParameter(logicalPosId, "logicalPosId");
        this.sessionId = sessionId;
        this.amAdPosId = amAdPosId;
        this.thirdPartyPosId = thirdPartyMediationAdPosId;
        this.logicalPosId = logicalPosId;
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getAmAdPosId() {
        return amAdPosId;
    }

    public final String getThirdPartyPosId() {
        return thirdPartyPosId;
    }

    public final Long getExtra() {
        return extra;
    }

    public final String getLogicalPosId() {
        return logicalPosId;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
