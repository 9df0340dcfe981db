package com.ai.aigc_avatars.app;

import android.app.Application;
import android.content.Context;

import app.pay.sdk.AppInfo;
import com.ai.aigc_avatars.attribution.AccountModule;
import com.ai.aigc_avatars.attribution.AppInitializer;
import com.ai.aigc_avatars.attribution.EventBridge;
import com.ai.aigc_avatars.attribution.PrivacyPrefs;
import com.ai.aigc_avatars.startup.CrashInit;
import com.ai.vip.AccountVipConfig;
import org.dorravio.config.jobs.FetchJob;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.core.SdkFacade;

/**
 * The program's Application: it hands the core facade its context, then starts what the app reads
 * before any screen (cloud config, the cross-process preferences, crash capture, the pay SDK's
 * config, the analytics callback, the AI clients' base info, the account module and the ad SDK).
 * The account SDK itself starts after the privacy agreement, in AgreedPrivacyInit.initSdks.
 */
public class App extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkFacade.attach(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AgreedPrivacyInit.INSTANCE.setupWebViewSuffix(this);
        CloudManager.registerRefresher(new FetchJob(this));
        CloudManager.start();
        org.calveto.ipc.HttpClientHolder.registerServiceHook(this);
        CrashInit.init(this);
        AppInfo.INSTANCE.setConfig(new AccountVipConfig());
        EventBridge.INSTANCE.init(this);
        AppInitializer.init(this);
        AccountModule.INSTANCE.init(this);
        AgreedPrivacyInit.INSTANCE.initCrashReporting(this);
        // once the user has agreed (an earlier run's OnUserAgreementAccepted), the SDKs start here
        if (PrivacyPrefs.INSTANCE.isAccepted(this)) {
            AgreedPrivacyInit.INSTANCE.initCore(this);
        }
    }
}
