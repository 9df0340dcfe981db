/*
 * Polls for the clip word recorded for an image path, waiting a second between tries while the
 * server answers 40802, and returns the word or null after reporting a failure.
 */
package com.ai.aigc_avatars.helper

import app.ai.api.request.DataException
import app.ai.model.Wallpaper
import app.ai.api.request.AiApi
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import kotlinx.coroutines.delay

suspend fun getImageClipWord(
    imagePath: String,
    helper: AiDrawHelper,
    task: CreateTaskInfo,
    w: Wallpaper,
): String? {
    while (true) {
        val word = try {
            AiApi.getAiWordRecord(imagePath)
        } catch (e: DataException) {
            // 40802: poll again after a second
            if (e.code == 40802) {
                delay(1000)
                continue
            }
            // Failures here carry task type 3, while the clip-word id lookup reports type 2.
            helper.runFail(e.code, e.errorMsg, 3, task, w)
            return null
        } catch (e: Exception) {
            helper.runFail(-1058, e.message, 3, task, w)
            return null
        }
        return word.word
    }
}
