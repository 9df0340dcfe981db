/*
 * Refreshes progress on the IO dispatcher, then runs one creation path chosen by which task URLs
 * are set, posting a distinct request code before each.
 */
package com.ai.aigc_avatars.helper

import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import app.ai.model.Wallpaper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AiDrawHelper.StartAiCreateCoroutine(
    task: CreateTaskInfo,
    avatar: Wallpaper
) {
    withContext(Dispatchers.IO) {
        renewProgress()
    }
    val imageUrl1 = task.primaryUrl
    val imageUrl2 = task.secondaryUrl
    if (!imageUrl1.isNullOrEmpty()) {
        postRequest(5)
        createFromPrimary(task, imageUrl1, avatar)
    } else if (!imageUrl2.isNullOrEmpty() && task.tertiaryUrl != null) {
        postRequest(4)
        createFromSecondary(task, imageUrl2, task.tertiaryUrl, avatar)
    } else {
        postRequest(1)
        createFromStep4(task, avatar)
    }
}
