/*
 * Builds a new ShowRequest each time invoke is called, from the four captured values plus an id
 * from DeviceInfo and the current time from Clock. GromoreAdRequester passes it to the preload
 * path, so building the request is left to whoever calls invoke.
 */
package org.lorvaria.sdk.gromore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.synovan.core.ad.logger.Clock;
import org.synovan.core.ad.logger.DeviceInfo;
import org.synovan.show.controller.ShowRequest;

/**
 * Lambda supplier stand-in for request's ShowRequest capture.
 */
public final class GromoreAdRequester$2 extends Lambda<ShowRequest> implements Function0<ShowRequest> {

    public final String appId;

    public final String gromoreAdPosId;

    public final String logicalPosId;

    public final Long expireTime;

    public GromoreAdRequester$2(String appId, String gromoreAdPosId, String logicalPosId, Long expireTime) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.appId = appId;
        this.gromoreAdPosId = gromoreAdPosId;
        this.logicalPosId = logicalPosId;
        this.expireTime = expireTime;
    }

    @Override
    public final ShowRequest invoke() {
        // Id and timestamp are read at call time rather than at construction, so each invoke calls
        // generateId and now again.
        return new ShowRequest(DeviceInfo.generateId(), appId, gromoreAdPosId, logicalPosId, Clock.INSTANCE.now(), expireTime);
    }
}
