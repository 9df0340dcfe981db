/*
 * Configures and starts the GroMore mediation SDK. onInit gathers the app id, Pangle display
 * options, the app name and a publisher device id, registers a config-load callback and then calls
 * initialize. The setters pass the show controller and the privacy checker to the core ad classes.
 */
package org.lorvaria.sdk.gromore;

import android.app.Application;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;

import org.synovan.core.ad.AdSwitch;
import org.synovan.core.ad.BaseAd;
import org.synovan.show.controller.ShowController;
import org.synovan.core.ad.logger.BaseInitializer;
import org.synovan.core.ad.logger.DeviceInfo;

public final class GromoreSdkInitializer extends BaseInitializer {
    public static final GromoreSdkInitializer INSTANCE = new GromoreSdkInitializer();


    /**
     * Returns this so setup calls can be chained, although the controller itself is stored
     * statically on BaseAd.
     */
    public final GromoreSdkInitializer setController(ShowController controller) {
        BaseAd.setController(controller);
        return this;
    }

    /**
     * The ad switch asks this checker too, so no ad is requested while it refuses.
     */
    public static void setPrivacyChecker(AdSwitch.SwitchChecker checker) {
        AdSwitch.setChecker(checker);
    }

    @Override
    public void onInit(Application application) {
        // When the meta-data value is missing or empty, appId is null, and that null is passed to
        // the SDK unchanged.
        String appId = GromoreConfig.INSTANCE.getValue();
        // Read the other networks' ids up front.
        PangolinAppIdConfig.INSTANCE.getValue();
        BaiduConfig.INSTANCE.getValue();
        KwaiAppIdConfig.INSTANCE.getValue();
        GdtConfig.INSTANCE.getValue();
        GMPangleOption pangleOption = new GMPangleOption.Builder().setIsPaid(false).setTitleBarTheme(1).setAllowShowNotify(true).setAllowShowPageWhenScreenLock(true).setIsUseTextureView(true).setNeedClearTaskReset().setDirectDownloadNetworkType(4, 2, 3, 5, 1).build();
        String appName = com.blankj.utilcode.util.AppUtils.getAppName();
        // The callback is registered before initialize and removes itself once configLoad fires.
        GMMediationAdSdk.registerConfigCallback(new ConfigLoadCallback(appId, appName));
        String publisherDid = DeviceInfo.getDeviceId();
        // An empty device id is treated like null, so either case falls back to the android_id
        // system setting.
        if (publisherDid == null || publisherDid.length() <= 0) {
            publisherDid = null;
        }
        if (publisherDid == null) {
            publisherDid = Settings.System.getString(application.getContentResolver(), "android_id");
        }
        GMAdConfig.Builder configBuilder = new GMAdConfig.Builder().setAppId(appId).setAppName(appName).setDebug(false).setOpenAdnTest(false);
        GMMediationAdSdk.initialize(application, configBuilder.setPublisherDid(publisherDid).setPangleOption(pangleOption).build());
    }
}
