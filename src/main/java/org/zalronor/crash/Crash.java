package org.zalronor.crash;

import android.app.Application;
import android.os.Build;

import internal.dispatch.VipCyclePayPresenter;

import org.zalronor.crash.ndk.ANRCapture;

/**
 * Crash 收集的静态入口
 */
public final class Crash {

    public static void start() {
        VipCyclePayPresenter.start();
    }

    /**
     * Registers the config; on API 23 and below also initialises native ANR capture.
     *
     * @param app    context
     * @param config configuration of core crash catch
     */
    public static void init(Application app, CrashConfig config) {
        VipCyclePayPresenter.addConfig(config);
        if (Build.VERSION.SDK_INT <= 23) {
            ANRCapture.nativeInit();
        }
    }

    /**
     * Delegates the ignore check for {@code fullName} to the dispatcher.
     */
    public static boolean isIgnored(String fullName) {
        return VipCyclePayPresenter.isIgnored(fullName);
    }


    /**
     * The throwable is passed to the dispatcher unchanged.
     */
    public static void handleException(Throwable throwable) {
        VipCyclePayPresenter.handleException(throwable);
    }
}
