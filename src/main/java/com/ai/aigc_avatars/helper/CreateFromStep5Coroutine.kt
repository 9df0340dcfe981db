/*
 * Finishes a successful creation by marking the task's template as Succeed, then handing the
 * record and elapsed time to the callback.
 */
package com.ai.aigc_avatars.helper

import app.ai.model.CreationRecord
import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import app.ai.model.Wallpaper

internal suspend fun AiDrawHelper.createFromStep5(
    task: CreateTaskInfo,
    past: Wallpaper,
    record: CreationRecord
) {
    updateStatus(task.getTaskId(), past.getTemplateName(), "Succeed")
    getCreateCallback()?.onResult(result = record, costTime = getCreateTime())
}
