/*
 * Runs app-level setup once the user has accepted the privacy terms. initCore registers the
 * application with the startup and privacy helpers and starts an attribution query. It returns
 * early when DataException.isBlocked() is true; otherwise it hands off to initSdks, which starts
 * crash, ANR and diagnosis hooks and schedules delayed work on the Main dispatcher.
 * setupWebViewSuffix gives each non-main process its own WebView data directory on API 28+ and
 * clears a lock file that another process still holds. The attribution field is shared state, and
 * only the first result delivered is kept.
 */
package com.ai.aigc_avatars.app

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import app.pay.sdk.Analytics
import com.ai.aigc_avatars.attribution.AttributionObservable
import com.ai.aigc_avatars.attribution.AttributionQueryer
import com.ai.aigc_avatars.attribution.DigestUtil
import com.ai.aigc_avatars.attribution.PrivacyPrefs
import com.ai.aigc_avatars.attribution.Callback2
import com.ai.aigc_avatars.errors.DataException
import com.ai.aigc_avatars.startup.PacketWriter
import com.ai.aigc_avatars.startup.VipCyclePayPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.base.runtime.RuntimeInit
import org.base.startup.StartupInit
import org.dorravio.privacy.Bridge
import org.corelab.fornax.Fornax
import org.diagnosis.core.api.DiagnosisEntrance
import org.zalronor.crash.Crash
import org.zalronor.crash.ndk.ANRCapture
import org.lorvaria.sdk.gromore.GromoreSdkInitializer as JsonSerializer
import org.zenvenix.core.SdkFacade
import org.welbetra.support.ProcessInfo
import org.welbetra.support.UrlParamsBuilder
import java.io.File
import java.io.RandomAccessFile

/**
 * 同意隐私后在Application中进行sdk的一些初始化
 */
object AgreedPrivacyInit {

    private var attribution: AttributionQueryer.Attribution? = null

    /**
     * Only the first attribution is stored, saved and broadcast; later callbacks find the field
     * set and are ignored.
     */
    private val onAttribution = fun(attr: AttributionQueryer.Attribution) {
        if (attribution == null) {
            attribution = attr
            AttributionQueryer.INSTANCE.saveAttribution(SdkFacade.getContext(), attr)
            AttributionObservable.notifyAttribution(attr)
        }
    }

    // Recreates the lock file once it has been deleted
    private fun ensureFile(f: File, mandatoryRemove: Boolean) {
        try {
            if (mandatoryRemove && !f.exists()) {
                f.createNewFile()
            }
        } catch (e: Exception) {
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private fun lockWebViewData(context: Context, suffix: String) {
        // For example, the process "com.ai.aigc_avatars:remote" gets the suffix
        // "_com.ai.aigc_avatars:remote", so the directory is
        // app_webview_com.ai.aigc_avatars:remote, which matches the name WebView builds from
        // setDataDirectorySuffix.
        val webViewDir = context.dataDir.absolutePath + File.separator + "app_webview" + suffix
        val lockFile = File(webViewDir, "webview_data.lock")
        if (lockFile.exists()) {
            try {
                val raf = RandomAccessFile(lockFile, "rw")
                val c = raf.channel
                // tryLock returns null when another process holds the lock. If this process gets
                // the lock, it is released at once; if not, the file is deleted, and ensureFile
                // recreates it only if the delete succeeded.
                val l = c.tryLock()
                if (l != null) {
                    l.close()
                } else {
                    ensureFile(lockFile, lockFile.delete())
                }
                raf.close()
            } catch (e: Exception) {
                // Any failure while locking also deletes the file if it exists. The result of that
                // delete decides whether ensureFile recreates it.
                val o =
                    if (lockFile.exists()) {
                        lockFile.delete()
                    } else {
                        false
                    }
                ensureFile(lockFile, o)
            }
        }
    }

    fun setupWebViewSuffix(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            var suffix = ""
            // The main process keeps the default directory and an empty suffix. Its lock file is
            // still checked below.
            if (context.getPackageName() != processName) {
                // Falls back to the package name when the process name is null or empty.
                val process = if (TextUtils.isEmpty(processName)) context.getPackageName() else processName
                suffix = "_$process"
                WebView.setDataDirectorySuffix(process)
            }
            lockWebViewData(context, suffix)
        }
    }

    fun initCrashReporting(application: Application) {
        if (Fornax.isActive()) {
            return
        }
        // Each time the initializer calls this checker, it reads the current acceptance state from
        // PrivacyPrefs.
        JsonSerializer.setPrivacyChecker {
            PrivacyPrefs.INSTANCE.isAccepted(application)
        }
        JsonSerializer.INSTANCE.init(application)
    }

    fun initCore(application: Application) {
        //设置Application
        DataException.setApplication(application)

        StartupInit.init()

        //隐私Pref
        PrivacyPrefs.INSTANCE.setApplication(application)

        // The query starts before the blocked check, so attribution still runs in blocked states
        // where SDK init is skipped.
        AttributionQueryer.INSTANCE.query(application, onAttribution)

        if (DataException.isBlocked()) {
            //如果目前检测不通过 那么直接return
            return
        }

        initSdks(application)
    }

    fun initSdks(application: Application) {
        Bridge.await(10000L)

        VipCyclePayPresenter.setApplication(application)

        if (!Fornax.isActive()) {
            PacketWriter.init(application)
        }

        //捕获ANR
        ANRCapture.nativeInit()

        //捕获崩溃
        Crash.start()

        //创建诊断入口
        DiagnosisEntrance.create()

        UrlParamsBuilder.init("36471")

        RuntimeInit.init()
        val processName = ProcessInfo.get()
        // The name has no separator, for example "com.ai.aigc_avatarscleanother". In that process
        // nothing below RuntimeInit runs.
        if (processName == application.packageName + "cleanother") {
            return
        }

        // The coroutine is gated on the Boolean that this second setApplication call returns.
        if (DataException.setApplication(application)) {
            // DigestUtil.init and Callback2.start run in that order on the Main thread, before the
            // delay starts.
            CoroutineScope(Dispatchers.Main).launch {
                DigestUtil.init()
                Callback2.INSTANCE.start(application)
                // The VIP state refreshes at least 2 s after account init, on the Main dispatcher.
                delay(2000)

                Analytics.INSTANCE.refresh()
            }
        }
    }
}
