/*
 * Gates AI generation from a painting canvas behind a paid status, free uses or a rewarded ad, and
 * logs an analytics navigation event for canvas actions. onCreate registers the result launcher,
 * reads the cached free count, refreshes it on an IO coroutine and subscribes to user-state
 * updates. A generation request goes straight to openCanvas for paid users or users with free
 * uses; otherwise a trial dialog offers a VIP purchase or an ad. openCanvas packs the input into a
 * CreateTaskInfo and launches the contract, whose result reaches handleResult.
 */
package com.ai.aigc_avatars.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.analytics.events.AnalyticsEvents
import app.pay.sdk.Analytics
import app.pay.sdk.StatsEntry
import app.ai.api.request.RequestDispatcher
import com.ai.account.AccountManager3
import com.ai.aigc_avatars.ads.AdManager
import com.ai.aigc_avatars.flutter.UserStatePlugin
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import com.ai.aigc_avatars.helper.AppConfig
import com.ai.aigc_avatars.ui.dialog.LoadingDialog
import com.ai.aigc_avatars.ui.dialog.TrialDialog
import com.mellaria.xthgptcts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.alrorix.paintroid.u930u947u93f_2

class PaintingActivity : u930u947u93f_2() {
    /**
     * Last prompt and words from a generation request, kept so the VIP listener and the 604 retry
     * in handleResult can relaunch without new input; both stay null until the first request.
     */
    private var prompt: String? = null
    private var userInputWord: String? = null
    /**
     * Starts from the cached AppConfig value and is overwritten by the server count once the IO
     * coroutine finishes, so checks made before then see the cached number.
     */
    private var freeCount = 0
    private lateinit var launcher: ActivityResultLauncher<CreateTaskInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here because registration must happen before the activity starts; openCanvas
        // depends on this lateinit field being set.
        launcher = registerForActivityResult(AiCreateLoadingContract()) { handleResult(it) }
        freeCount = AppConfig.INSTANCE.getFreeCount()

        // Parse the stored value, if any, into the free count and save it
        lifecycleScope.launch(Dispatchers.IO) {
            // pendingPrompt holds the user id; with no id the coroutine ends and the cached count
            // is kept.
            val pendingPrompt = AppConfig.INSTANCE.getUserId() ?: return@launch
            freeCount = RequestDispatcher.INSTANCE.getFreeTimesCount(pendingPrompt)
            AppConfig.INSTANCE.saveFreeCount(freeCount)
        }
        // 记录页面
        AnalyticsEvents.logNavigationShort("CreatePage", "HomePage", null)
        // Paired with removeListener in onDestroy so the plugin stops calling into this activity
        // once it is destroyed.
        UserStatePlugin.getInstance().addListener(adListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        UserStatePlugin.getInstance().removeListener(adListener)
    }

    override fun `णम्ा`() {
        // 记录事件
        AnalyticsEvents.logNavigation("CanvasUndo", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `चखमचमखमरच`() {
        // 记录事件
        AnalyticsEvents.logNavigation("CanvasRedo", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `च्च्रररम`() {
        AnalyticsEvents.logNavigation("CanvasReset", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `णचखचर`(prompt: String, userInputWord: String) {
        this.prompt = prompt
        this.userInputWord = userInputWord
        if (!AppConfig.INSTANCE.isPaid()) {
            // Both the AppConfig flag and the local count must allow it: with hasFreeCount true
            // but freeCount 0, the trial dialog is shown instead.
            if (AppConfig.INSTANCE.hasFreeCount() && freeCount > 0) {
                openCanvas(prompt, userInputWord)
            } else {
                checkTrialAndGenerate(prompt, userInputWord)
            }
        } else {
            openCanvas(prompt, userInputWord)
        }
        // Logged for every request, whichever branch ran, including when only the trial dialog
        // appeared.
        AnalyticsEvents.logNavigation(
            "CreateStart", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null,
            "HomePage", AiCreatePlugin2.getInstance().findItem(0, null).name, null, null, null
        )
    }

    override fun `णर्ण`() {
        // 记录事件
        AnalyticsEvents.logNavigation("CanvasColor", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `तममखाि`() {
        // 记录事件
        AnalyticsEvents.logNavigation("CanvasBrushes", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `तिे्`() {
        // 记录事件
        AnalyticsEvents.logNavigation("CanvasEraser", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    override fun `रचमत्ा`() {
        AnalyticsEvents.logNavigation("CanvasDescription", null, null, null, null, null, `चर`().ifEmpty { "NewCanvas" }, null, null, null, null, null, "HomePage", null, null, null, null)
    }

    private fun checkTrialAndGenerate(prompt: String, userInputWord: String) {
        val trialDialog = TrialDialog(this, "CreateStart")
        // The ad option is offered only to a signed-in user with free uses left and an ad ready.
        trialDialog.setAdEnabled(freeCount > 0 && AccountManager3.INSTANCE.isLoggedIn() && AdManager.INSTANCE.isReady())
        trialDialog.setShowSource(1)
        trialDialog.setOnVipCallback {
            Analytics.INSTANCE.openVipBuy(this, "create_intercept")
            trialDialog.dismiss()
        }

        trialDialog.setOnWatchAdCallback {
            showAdAndPaint(prompt, userInputWord)
            trialDialog.dismiss()
        }
        trialDialog.show()
    }

    private fun showAdAndPaint(prompt: String, userInputWord: String) {
        val adLoadingDialog = LoadingDialog(this)
        adLoadingDialog.show()
        // The second callback records the reward time and resets the free count; the third opens
        // the canvas only if AppConfig then reports free uses, so it relies on that reset. The
        // first and last both dismiss the loading dialog, the last also showing a failure toast.
        AdManager.INSTANCE.showWithCallbacks(1, "", null, {
            adLoadingDialog.dismiss()
        }, {
            AppConfig.INSTANCE.saveRewardTime()
            AppConfig.INSTANCE.resetFreeCount()
        }, {
            if (AppConfig.INSTANCE.hasFreeCount()) {
                openCanvas(prompt, userInputWord)
            }
        }, {
            adLoadingDialog.dismiss()
            Toast.makeText(this, R.string.ad_load_fail, Toast.LENGTH_SHORT)
                .show()
        })
    }

    private fun openCanvas(prompt: String?, userInputWord: String?) {
        val userInput = CreateTaskInfo().apply {
            this.mode = 0
            this.originPaintPath = prompt
            this.userInputWord = userInputWord
            // Falls back to NewCanvas when चर returns an empty string, the same label the
            // analytics calls use.
            this.templateName = `चर`().ifEmpty { "NewCanvas" }
        }
        launcher.launch(userInput)
    }


    /**
     * Restarts generation with the stored prompt when an update reports VIP; before any request
     * prompt is null and the update is ignored.
     */
    private val adListener: (StatsEntry) -> Unit = { refundResponse ->
        if (refundResponse.isVip) {
            prompt?.let { openCanvas(it, userInputWord) }
        }
    }

    private fun handleResult(resultData: AiCreateLoadingContract.AiDrawResultData) {
        // Code 604 shows the trial dialog again for the last prompt
        if (resultData.code == 604) {
            prompt?.let {
                checkTrialAndGenerate(
                    it,
                    userInputWord ?: getString(R.string.user_input_def)
                )
            }
        }
        // Checked after the 604 branch, so a 604 result that also carries a non-null result both
        // reopens the trial dialog and finishes the activity.
        if (resultData.result != null) {
            finish()
        }
    }
}
