/*
 * Polls AiApi.getAiDrawResult for a creation id until a result arrives, waiting one second between
 * attempts while the server answers with code 411. Any other DataException, or any other
 * exception, is reported under step code 5 together with the creation id, and polling ends with
 * null.
 */
package com.ai.aigc_avatars.helper

import app.ai.api.core.DataException
import app.ai.model.AiImageResult
import app.ai.model.Wallpaper
import app.ai.api.request.AiApi
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import kotlinx.coroutines.delay

internal suspend fun AiDrawHelper.aiDrawCreationResult(
    creationId: String,
    task: CreateTaskInfo,
    wallpaper: Wallpaper,
): AiImageResult? {
    try {
        // The loop has no attempt limit: it stops only on a result or an error.
        while (true) {
            try {
                return AiApi.getAiDrawResult(creationId)
            } catch (e: DataException) {
                // 411: the result is not ready yet, poll again after a second
                if (e.errorCode == 411) {
                    delay(1000)
                } else {
                    reportError(
                        e.errorCode,
                        e.errorMsg,
                        5,
                        task,
                        wallpaper,
                        creationId
                    )
                    return null
                }
            }
        }
    } catch (error: Exception) {
        // Failures other than DataException get the fixed code -1058.
        reportError(
            -1058,
            error.message,
            5,
            task,
            wallpaper,
            creationId
        )
        return null
    }
}
