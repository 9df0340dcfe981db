/*
 * Runs one AI image creation at a time as a chain of network steps on a private coroutine scope,
 * and reports the outcome to a Callback. Step 1 uploads the original picture. Steps 2 and 3 run
 * only when the wallpaper keyword contains "#clip#": they request a keyword task and read its
 * keyword back. Step 4 posts the paint request and step 5 fetches its result, with a fixed 5
 * second wait before each of steps 3 and 5. A failing step reports the error with its step number
 * and returns null, which ends the chain. The state field only selects the page name used in
 * analytics.
 */
package com.ai.aigc_avatars.helper

import app.analytics.events.AnalyticsEvents
import app.net.upload.DataException
import app.ai.api.request.AiApi
import app.ai.model.AiImageResult
import app.ai.model.AiParams
import app.ai.model.CreationRecord
import app.ai.model.ExtraInfo
import app.ai.model.Wallpaper
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiDrawHelper {

     /**
      * Receives every outcome of the task. onError, onProgress and onSuccess run on the main
      * thread, but onFinished is called from the worker coroutine's thread.
      */
     var callback: Callback? = null

    /**
     * 1 为首页，其余为创作完成页（用于埋点的来源页面）
     * */
    private var state = 1

    /**
     * The step numbers passed to onProgress and onError are the 1 to 5 of the chain described on
     * createAllStep.
     */
    interface Callback {
        fun onStarted()
        fun onFinished()
        fun onProgress(creation: CreationRecord, step: Int)
        fun onSuccess(taskId: String, creation: CreationRecord)
        fun onError(code: Int, msg: String?, step: Int)
    }

    /**
     * The coroutine started by start; isRunning checks whether it is still active.
     */
    private var job: Job? = null

    /**
     * Replaced on every start; reportError and createFromStep5 launch their callbacks here, so
     * once it is cancelled or null those callbacks are dropped.
     */
    private var scope: CoroutineScope? = null

    fun getCreateCallback(): Callback? = callback




    /**
     * Every error from steps 1 to 5 passes through here. Analytics is sent only for server errors
     * that have both a wallpaper and a message. The callback is always posted to the main thread.
     */
    private fun reportError(
        code: Int,
        msg: String?,
        step: Int,
        taskInfo: CreateTaskInfo,
        wallpaper: Wallpaper?,
        userInputWord: String? = null
    ) {
        // -1058 为本地异常，不上报埋点
        if (code != -1058 && wallpaper != null && msg != null) {
            // The result text joins code and message, for example code 500 and message "timeout"
            // give "500:timeout".
            reportCreateResult(taskInfo.getName(), wallpaper.getName(), "$code:$msg")
        }
        scope?.launch(context = Dispatchers.Main) {
            callback?.onError(
                code = code,
                msg = msg,
                step = step
            )
        }
    }

    /** 当前是否有任务正在运行 */
    fun isRunning(): Boolean =
        job?.isActive == true

    /**
     * 开始一个异步任务
     * @return true=成功启动；false=已有任务运行中
     */
     fun start(taskInfo: CreateTaskInfo): Boolean {
        // Refuses to start while the previous job is active, so two chains never overlap.
        if (isRunning()) return false

        val wallpaper =
            AiCreatePlugin2.getInstance().findItem(taskInfo.getEngineIndex(), taskInfo.getWallpaperId())
        // Cancels any coroutines still pending on the old scope, such as a queued error callback,
        // before a new scope is created.
        scope?.cancel()
        scope = CoroutineScope(Dispatchers.Default)
        job = scope?.launch {
            try {
                startAiCreate()
                createAllStep(taskInfo, wallpaper)
            } catch (e: DataException) {
                reportError(e.errorCode, e.errorMessage, 5, taskInfo, wallpaper, null)
            } catch (e: CancellationException) {
                // Rethrown so that a cancel ends the coroutine instead of being reported as error
                // -1058.
                throw e
            } catch (e: Exception) {
                reportError(-1058, e.message, 5, taskInfo, wallpaper, null)
            } finally {
                // Runs after success, failure and cancellation alike.
                callback?.onFinished()
            }
        }
        return true
    }

    /**
     * 取消当前运行任务
     */
    fun cancel() {
        // Cancelling the scope also cancels job, so isRunning becomes false once the coroutine
        // completes.
        try {
            scope?.cancel()
        } catch (e:Exception){
            e.printStackTrace()
        }
        // With scope null, any onError or onSuccess still to be posted is skipped.
        scope = null
    }

    /**
     * *  第一步：压缩上传图片
     * *  第二步：判断是否有clip，有则创建任务
     * *  第三步：请求详情接口
     * *  第四步：上传
     * *  第五步：上传结果
     **/
    private suspend fun createAllStep(
        taskInfo: CreateTaskInfo,
        wallpaper:Wallpaper
    ){
        //第一步：上传图片
        val originPaintPath = fetchCompressedUrl(taskInfo,wallpaper) ?: return
        // From here on, getOriginPaintPath returns the uploaded URL rather than the local path,
        // and the record built later uses that URL.
        taskInfo.setOriginPaintPath(originPaintPath)

        //第二步：判断是否有clip，有则创建任务
        val clipWord = wallpaper.getKeyWord()
        // Without the marker, or with a null keyword, steps 2 and 3 are skipped and step 4 uses
        // the user input word already held by taskInfo.
        if (clipWord != null && clipWord.contains("#clip#")) {
            val taskId = createClipTask(taskInfo, originPaintPath, wallpaper) ?: return
            // A single fixed wait before one poll of the keyword task; the result is not retried.
            delay(5 * 1_000)
            //第三步：请求详情接口
            val userInputWord = fetchCreationResult(taskInfo, taskId, wallpaper) ?: return
            // If the keyword comes back null, the return above ends the chain without any error
            // callback.
            taskInfo.setUserInputWord(userInputWord)
        }

        //第四步
        createFromStep4(
            taskInfo = taskInfo,
            url = originPaintPath,
            returnUrl = taskInfo.getUserInputWord() ?: "",
            wallpaper = wallpaper
        )
    }

    //第四步：生成模版
    private suspend fun createFromStep4(
        taskInfo: CreateTaskInfo,
        url: String,
        returnUrl: String,
        wallpaper: Wallpaper
    ) {
        // If the user input word is null, an empty string is sent in its place.
        val taskId = uploadPaint(
            taskInfo,
            url,
            returnUrl,
            wallpaper
        ) ?: return

        // 回调进度
        withContext(Dispatchers.Main) {
            // The progress record has status 1 and carries the paint task id as its URL.
            callback?.onProgress(
                buildCreationRecord(taskInfo, taskId, wallpaper, null, 1, "processing"),
                4
            )
        }
        // Again one fixed wait, then a single request for the paint result.
        delay(5 * 1_000)
        // 第五步：上传结果
        createFromStep5(
            taskInfo = taskInfo,
            originPaintPath = taskId,
            wallpaper = wallpaper
        )
    }

    /**
     * 第五步：上传数据
     * */
    private suspend fun createFromStep5(
        taskInfo: CreateTaskInfo,
        originPaintPath: String,
        wallpaper: Wallpaper
    ) {
        // originPaintPath here holds the paint task id from step 4, not a file path.
        val ret = uploadOriginPaint(taskInfo,originPaintPath,wallpaper) ?: return
        val messageBox = buildCreationRecord(taskInfo, originPaintPath, wallpaper, ret, 0, "succeeded")
        // 回调结果
        scope?.launch(context = Dispatchers.Main) {
            // The taskId reported is the template name, or "" when it is missing; it is not the
            // server task id.
            callback?.onSuccess(
                taskId = taskInfo.getTemplateName() ?: "",
                creation = messageBox
            )
            // After the first success, later analytics report CreateFinishPage as the source page.
            state = 2
        }
    }


    /**
     * Runs on the IO dispatcher and returns the server id of the paint task, or null after
     * reporting a step 4 error.
     */
    private suspend fun uploadPaint(
        taskInfo:CreateTaskInfo,
        url: String,
        userInputWord: String,
        wallpaper: Wallpaper
    ): String? = withContext(Dispatchers.IO) {
        try {
            AiApi.INSTANCE.postAiPaint(wallpaper, AppConfig.INSTANCE.getUserId(), null, url, userInputWord, null, 0, null).getId()
        } catch (e: DataException) {
            reportError(e.errorCode, e.errorMessage, 4, taskInfo, wallpaper, null)
            null
        } catch (e: Exception) {
            reportError(-1058, e.message, 4, taskInfo, wallpaper, null)
            null
        }
    }

    //clip：创建任务
    private suspend fun createClipTask(
        taskInfo:CreateTaskInfo,
        url: String,
        wallpaper: Wallpaper
    ): String? = withContext(Dispatchers.IO) {
        try {
            // Step 2 returns the keyword task id, or null after reporting the error.
            AiApi.INSTANCE.postAiWord(url, AppConfig.INSTANCE.getUserId(), null).getId()
        } catch (e: DataException) {
            reportError(e.errorCode, e.errorMessage, 2, taskInfo, wallpaper, null)
            null
        } catch (e: Exception) {
            reportError(-1058, e.message, 2, taskInfo, wallpaper, null)
            null
        }
    }

    //clip：请求任务结果
    private suspend fun fetchCreationResult(
        taskInfo:CreateTaskInfo,
        taskId: String,
        wallpaper: Wallpaper
    ): String? = withContext(Dispatchers.IO) {
        try {
            // Step 3 returns the task's keyword.
            AiApi.INSTANCE.getAiWordRecord(taskId).getKeyword()
        } catch (e: DataException) {
            reportError(e.errorCode, e.errorMessage, 3, taskInfo, wallpaper, null)
            null
        } catch (e: Exception) {
            reportError(-1058, e.message, 3, taskInfo, wallpaper, null)
            null
        }
    }

    private suspend fun uploadOriginPaint(
        taskInfo:CreateTaskInfo,
        originPaintPath: String,
        wallpaper: Wallpaper
    ): AiImageResult? = withContext(Dispatchers.IO) {
        try {
            // Step 5 returns the full image result, which supplies the final and thumbnail URLs.
            AiApi.INSTANCE.getAiPaintResult(originPaintPath)
        } catch (e: DataException) {
            reportError(e.errorCode, e.errorMessage, 5, taskInfo, wallpaper, null)
            null
        } catch (e: Exception) {
            reportError(-1058, e.message, 5, taskInfo, wallpaper, null)
            null
        }
    }

    //第一步：压缩上传图片，返回压缩后的地址
    private fun fetchCompressedUrl(taskInfo:CreateTaskInfo,wallpaper: Wallpaper):String?{
        // Not switched to IO, so the upload runs on the job's Default dispatcher. A missing path
        // is reported with no wallpaper and no message, so it raises only onError with step 1 and
        // no analytics event.
        val path = taskInfo.getOriginPaintPath() ?: run {
            reportError(
                code = -1058 ,
                msg = null,
                step = 1 ,
                taskInfo=taskInfo,
                wallpaper = null
            )
            return null
        }
        var  result: String? = null
        try {
            // result stays null on any failure, which makes createAllStep stop.
            result = AiApi.INSTANCE.uploadChangeFaceFile(path, null).getUrl()
        }catch (e: DataException){
            reportError(
                code = e.errorCode,
                msg = e.errorMessage,
                step = 1 ,
                taskInfo=taskInfo,
                wallpaper = wallpaper
            )
        } catch (e: Exception) {
            reportError(
                code = -1058,
                msg = e.message,
                step = 1 ,
                taskInfo=taskInfo,
                wallpaper = wallpaper
            )
        }
        return result
    }

    private fun buildCreationRecord(
        taskInfo:CreateTaskInfo,
        newPaintUrl: String,
        wallpaper: Wallpaper,
        ret: AiImageResult?,
        state: Int,
        progress: String
    ):CreationRecord{
        // The same time is passed to the record twice, once as its creation time and once as its
        // update time.
        val timestamp = System.currentTimeMillis()
        val templateName = taskInfo.getTemplateName()
        val aiParams = AiParams().apply {
            setKeyWord(wallpaper.getKeyWord())
            setEngine(wallpaper.getEngine())
            setEngineExtra(wallpaper.getEngineExtra())
            setStyle(wallpaper.getStyle())
            setRatio(wallpaper.getRatio())
            // An unparsable or missing value becomes null, for example "0.8" becomes 0.8 and
            // "abc" becomes null.
            setGuidingForce(wallpaper.getGuidingForce()?.toDoubleOrNull())
            // For example "7" becomes 7, while "7.5" and "abc" become null.
            setPictureCorrelation(wallpaper.getPictureCorrelation()?.toIntOrNull())
            // Only the value 1 maps to true.
            setFacialEnhancement(wallpaper.getFacialEnhancement() == 1)
            setColorMania(wallpaper.getColorMania() == 1)
            setUserInputKeyword(taskInfo.getUserInputWord())
        }

        val fromData = ExtraInfo().apply {
            setTemplateName(templateName)
            setUserKeyword(taskInfo.getUserInputWord())
            setOriginUrl(taskInfo.getOriginPaintPath())
        }

        // The record id is the server's task id; the status is 1 while processing, 0 when done.
        return CreationRecord(
            newPaintUrl.toIntOrNull(), timestamp, timestamp, newPaintUrl, state, 0, null,
            taskInfo.getOriginPaintPath(), ret?.getUrl(), ret?.getThumbUrl(), aiParams, fromData
        )
    }

    private fun reportCreateResult(s: String?, name: String?, i: String?) {
        // state 1 means the home page; any other value means the creation finished page.
        val page = if(state == 1) "HomePage" else "CreateFinishPage"
        val userType = if (AppConfig.INSTANCE.isPaid()) "Paid" else "Trial"
        AnalyticsEvents.logNavigation(
            "CreateResult", page, s, null, null, null, name, null, i, null, null, null, null, null, null, userType, null
        )
    }

    /**
     * Also drops the callback, so a later start would run without reporting anything.
     */
    fun release() {
        try {
            scope?.cancel()
        } catch (_: Exception) {
        }
        scope = null
        callback = null

    }
}
