package com.ai.aigc_avatars.startup;

import android.app.Application;

import org.zenvenix.core.SdkFacade;

/**
 * Holds the Application for the SDKs that start after the user accepts the privacy agreement, and
 * starts the stats SDK with it.
 */
public final class VipCyclePayPresenter {
    private static Application application;

    private VipCyclePayPresenter() {
    }

    public static void setApplication(Application context) {
        application = context;
        app.service.VipCyclePayPresenter.getInstance().init(String.valueOf(SdkFacade.getAppId()));
    }

    public static Application getApplication() {
        return application;
    }
}
