package org.synovan.core.ad;

import u930u930u94du93eu930u94d.u923u91au916u91au930.u930u930u93eu93eu947u916u91a.u930u91au92eu924u94du93e;

/**
 * Holds the ids and the timestamp for one ad request. All fields are final.
 */
public class JsonSerializer {

    public final String sessionId;
    public final String amAdPosId;
    public final String thirdPartyPosId;
    public final String logicalPosId;
    /**
     * The timestamp is a primitive and always present. BaseAd formats it for reports.
     */
    public final long timestamp;
    public final Long extra;

    public JsonSerializer(String sessionId, String amAdPosId, String thirdPartyMediationAdPosId,
                          String logicalPosId, long timestamp, Long extra) {
        u930u91au92eu924u94du93e.णेतचेमेण(sessionId, "sessionId");
        u930u91au92eu924u94du93e.णेतचेमेण(thirdPartyMediationAdPosId, "thirdPartyMediationAdPosId");
        u930u91au92eu924u94du93e.णेतचेमेण(logicalPosId, "logicalPosId");
        this.sessionId = sessionId;
        // amAdPosId and extra are stored without any call on them, so either may be null.
        this.amAdPosId = amAdPosId;
        // The constructor argument thirdPartyMediationAdPosId becomes the thirdPartyPosId field.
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
