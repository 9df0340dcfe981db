/*
 * Performs SDK startup in a fixed order. It prefetches OAID on API 26+ when enabled, initializes
 * Bootstrap and ChannelCache, syncs the config and loads installed apps. It then queues a callable
 * on the UI thread executor and starts ActivationManager. The callable runs asynchronously, so
 * start is called without waiting for it.
 */
package org.evlanix.core.task;

import android.content.Context;
import android.os.Build;

import bolts.Task;

import java.util.concurrent.Callable;

import org.telvevo.core.install.InstallReceiver;
import org.evlanix.core.manager.ActivationManager;
import org.evlanix.core.record.ChannelCache;
import org.bun.mittmdid.help.MiitHelper;
import org.query.QueryService;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.init.Bootstrap;
import org.state.StateFlags;

public class StartupTask implements Runnable {

    @Override
    public void run() {
        Context context = SdkFacade.getContext();
        if (ActivationManager.getInstance().getConfig().isOaidEnabled() && Build.VERSION.SDK_INT >= 26) {
            MiitHelper.getOAID();
        }
        Bootstrap.init(SdkFacade.getContext());
        ChannelCache.init(context);
        ActivationManager.getInstance().getConfig().sync();
        SdkFacade.getInstalledApps();

        Task.call(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (ActivationManager.getInstance().getConfig().isReferrerEnabled()) {
                    // The query id lookup and channel report run unless isPaidExpired and
                    // StateFlags.isSet are both true.
                    if (!SdkFacade.isPaidExpired() || !StateFlags.isSet()) {
                        QueryService.getQueryIdAsync(SdkFacade.getContext(), SdkFacade.getInstalledApps(), SdkFacade.getConfigValue());
                        InstallReceiver.reportChannel();
                    }
                }
                return true;
            }
        }, Task.UI_THREAD_EXECUTOR);
        ActivationManager.getInstance().start();
    }
}
