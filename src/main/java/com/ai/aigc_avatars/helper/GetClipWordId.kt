/*
 * Requests a clip-word record id for a task, retrying every second while the server returns code
 * 411, and reports any other failure through the helper before returning null.
 */
package com.ai.aigc_avatars.helper

import app.ai.api.request.DataException
import app.ai.model.Wallpaper
import app.ai.api.request.AiApi
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import kotlinx.coroutines.delay

suspend fun getClipWordId(
    taskId: String,
    helper: AiDrawHelper,
    task: CreateTaskInfo,
    w: Wallpaper
): String? {
    // The loop ends only by returning, and a null record gives null without any failure report.
    while (true) {
        val aiWordRecord = try {
            AiApi.requestClipWordId(taskId, ClipWordParams.current())
        } catch (e: DataException) {
            // 411: retry after a second
            if (e.code == 411) {
                delay(1000)
                continue
            }
            helper.runFail(e.code, e.errorMsg, 2, task, w)
            return null
        } catch (e: Exception) {
            helper.runFail(-1058, e.message, 2, task, w)
            return null
        }
        return aiWordRecord?.id
    }
}
