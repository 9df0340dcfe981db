/*
 * Base class for an ad with listener type T and a configuration C that supplies the session and
 * position ids and a start timestamp. Subclasses supply the price, the ecpm info, the third-party
 * position id and the ad type. Each of the three report methods builds its own report type from
 * the same ten values and sends it at once. The static controller is shared by every instance of
 * every subclass.
 */
package org.synovan.core.ad;

import org.lorvaria.sdk.report.AdPriceReport;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseAd<T extends AdListener, C extends JsonSerializer> {

    public final C configuration;
    public T listener;

    public BaseAd(C configuration) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        this.configuration = configuration;
    }

    public abstract boolean isReady();

    public final void setListener(T listener) {
        this.listener = listener;
    }

    public final T getListener() {
        return listener;
    }

    public final void reportRequest() {
        // The position id sent is amAdPosId when it is non-null, otherwise thirdPartyPosId. The
        // elapsed time is measured from the configuration timestamp. The subclass getters are
        // called now, so their current values are what gets reported.
        org.lorvaria.sdk.report.BaseReport baseReport = new org.lorvaria.sdk.report.VipCyclePayPresenter(configuration.getSessionId(), configuration.getLogicalPosId(), configuration.getAmAdPosId() == null ? configuration.getThirdPartyPosId() : configuration.getAmAdPosId(), org.synovan.core.ad.logger.Clock.INSTANCE.elapsedSince(configuration.getTimestamp()), getEcpm(), getShowEcpmInfo(), getThirdPartyAdPosId(), getAdType(), org.synovan.core.ad.logger.DeviceInfo.getDeviceId(), org.synovan.core.ad.logger.DeviceInfo.getOaid());
        baseReport.send();
    }

    public final void reportFailure() {
        // The arguments match reportRequest; only the report class differs.
        org.lorvaria.sdk.report.BaseReport baseReport = new org.lorvaria.sdk.report.SessionAdReport(configuration.getSessionId(), configuration.getLogicalPosId(), configuration.getAmAdPosId() == null ? configuration.getThirdPartyPosId() : configuration.getAmAdPosId(), org.synovan.core.ad.logger.Clock.INSTANCE.elapsedSince(configuration.getTimestamp()), getEcpm(), getShowEcpmInfo(), getThirdPartyAdPosId(), getAdType(), org.synovan.core.ad.logger.DeviceInfo.getDeviceId(), org.synovan.core.ad.logger.DeviceInfo.getOaid());
        baseReport.send();
    }

    public final void reportShow() {
        org.lorvaria.sdk.report.BaseReport baseReport = new AdPriceReport(configuration.getSessionId(), configuration.getLogicalPosId(), configuration.getAmAdPosId() == null ? configuration.getThirdPartyPosId() : configuration.getAmAdPosId(), org.synovan.core.ad.logger.Clock.INSTANCE.elapsedSince(configuration.getTimestamp()), getEcpm(), getShowEcpmInfo(), getThirdPartyAdPosId(), getAdType(), org.synovan.core.ad.logger.DeviceInfo.getDeviceId(), org.synovan.core.ad.logger.DeviceInfo.getOaid());
        baseReport.send();
    }

    public final String describeIds() {
        // For example, with amAdPosId null this gives
        // "[sessionId=s][amAdPosId=null][logicalPosId=l][thirdPartyMediationAdPosId=t]".
        return "[sessionId=" + configuration.getSessionId() + "][" + "amAdPosId=" + configuration.getAmAdPosId() + "][" + "logicalPosId=" + configuration.getLogicalPosId() + "][" + "thirdPartyMediationAdPosId=" + configuration.getThirdPartyPosId() + "]";
    }

    public abstract Double getEcpm();

    public abstract String getShowEcpmInfo();

    public abstract String getThirdPartyAdPosId();

    public abstract Integer getAdType();

    /**
     * The base implementation does nothing; subclasses may override it.
     */
    public void destroy() {
    }

    public String getAdName() {
        return getClass().getSimpleName() + describeIds();
    }

    /**
     * setController replaces this single controller for all ads at once.
     */
    public static org.synovan.show.controller.ShowController controller;

    public static void setController(org.synovan.show.controller.ShowController showController) {
        controller = showController;
    }
}
