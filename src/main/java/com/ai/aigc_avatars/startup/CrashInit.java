/*
 * Sets up crash reporting at startup by building a CrashConfig, adding two collectors, then
 * calling Crash.init. The config's upload URL, channel and device token are read from SdkFacade
 * and Bridge when the library asks for them. One collector filters two known crash messages raised
 * off the main thread inside Google Play services ads code. The other is a LooperLogCollector that
 * is also installed as the main looper's message printer, so it records recent main-thread
 * dispatches before any crash.
 */
package com.ai.aigc_avatars.startup;

import android.app.Application;
import android.os.Looper;

import com.mellaria.xthgptcts.R;

import org.zenvenix.core.SdkFacade;
import org.zalronor.crash.Crash;
import org.zalronor.crash.CrashConfig;
import org.zalronor.crash.CrashCore;
import org.zalronor.crash.CrashHandler;
import org.dorravio.privacy.Bridge;

public class CrashInit {
    public static void init(Application application) {
        CrashConfig crashConfig = new CrashConfig(application, application.getString(R.string.app_name),
                "1.0.2.101.1004", 2,true) {
            @Override
            public String getUploadUrl() {
                return CrashInit.getCrashUrl();
            }

            @Override
            public String getChannelId() {
                String channelId = SdkFacade.getChannelId();
                return channelId;
            }

            @Override
            public String getCid() {
                return SdkFacade.getDeviceToken();
            }
        };
        crashConfig.addCollector(new CrashHandler() {
            @Override
            public void onCrash(CrashCore crashCore, Thread thread, Throwable throwable) {
            }

            /**
             * 子线程中来自 com.google.android.gms 的这两类异常：上报后跳过，其余继续处理。
             */
            @Override
            public Result handleCrash(Thread thread, Throwable throwable) {
                // Main-thread crashes are never filtered and always go on to the other handlers.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return Result.CONTINUE;
                }
                String msg = throwable.getMessage();
                if (msg == null) {
                    return Result.CONTINUE;
                }
                boolean adMobCallbackRace =
                        msg.contains("Results have already been set")
                                || msg.contains("Attempt to invoke interface method "
                                + "'void com.google.android.gms.ads.internal.webview.i.d()' "
                                + "on a null object reference");
                if (adMobCallbackRace) {
                    // Checks the crashing thread's current stack rather than the throwable's
                    // trace; only a top frame in com.google.android.gms counts.
                    StackTraceElement[] eles = thread.getStackTrace();
                    if (eles.length > 0 && eles[0].toString().contains("com.google.android.gms")) {
                        reportError(throwable);
                        return Result.SKIP;
                    }
                }
                return Result.CONTINUE;
            }

            private void reportError(Throwable throwable) {
                Crash.handleException(throwable);
            }
        });
        // The same instance serves as the main looper's Printer and as a collector, so the lines
        // it gathers end up in the crash report.
        LooperLogCollector looperLog = new LooperLogCollector();
        Looper.getMainLooper().setMessageLogging(looperLog);
        crashConfig.addCollector(looperLog);
        // Runs last so that both collectors are already on the config.
        Crash.init(application, crashConfig);
    }

    public static String getCrashUrl() {
        // The host comes from the "base_host.prop" config, with the literal used as the fallback.
        return Bridge.getString("base_host.prop", "crash_url", "https://crash.example/xspv.php");
    }
}
