package com.ai.aigc_avatars.startup;

import android.app.Application;

/**
 * Holds the Application for the SDKs that start after the user accepts the privacy agreement.
 */
public final class VipCyclePayPresenter {
    private static Application application;

    private VipCyclePayPresenter() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
