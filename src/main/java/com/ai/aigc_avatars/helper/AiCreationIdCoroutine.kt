/*
 * Starts an AI drawing for a task through AiApi.createAiDraw and returns the creation id the
 * server assigns, or null once a failure has been reported under step code 4.
 */
package com.ai.aigc_avatars.helper

import app.ai.api.core.DataException
import app.ai.model.Wallpaper
import app.ai.api.request.AiApi
import com.ai.aigc_avatars.aicreate.CreateTaskInfo

internal suspend fun AiDrawHelper.aiCreationId(
    past: Wallpaper,
    task: CreateTaskInfo,
    wallpaperId: String,
    prompt: String
): String? {
    val result = try {
        val uuid = UserInfoHelper.uuid
        AiApi.createAiDraw(
            wallpaper = past,
            uuid = uuid ?: "",
            originImage = task.originPaintPath,
            wallpaperId = wallpaperId,
            templateName = task.getTemplateName(),
            prompt = prompt
        )
    } catch (e: DataException) {
        reportError(e.errorCode, e.errorMsg, 4, task, past)
        return null
    } catch (error: Exception) {
        // Failures other than DataException are reported under the fixed code -1058 with the
        // exception's message.
        reportError(-1058, error.message, 4, task, past)
        return null
    }
    return result.creationId
}
