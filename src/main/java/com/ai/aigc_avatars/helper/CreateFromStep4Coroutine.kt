package com.ai.aigc_avatars.helper

import com.ai.aigc_avatars.aicreate.CreateTaskInfo
import com.ai.aigc_avatars.data.record.CreationRecordManager
import app.ai.model.Wallpaper

/** Last stage of createFromStep4: saves the succeeded record and hands it to the listener. */
internal fun AiDrawHelper.finishCreateFromStep4(
    task: CreateTaskInfo,
    resultUrl: String,
    avatar: Wallpaper
): Unit? {
    // Stop only a task not cancelled and still at step 1; reset runs regardless.
    if (!AiCreateTaskState.isCancelled && currentStep == 1) {
        AiCreateTaskState.stop()
    }
    AiCreateTaskState.reset()
    val record = buildRecord(task, resultUrl, avatar, null, 1, "succeeded")
    CreationRecordManager.getInstance().save(record)
    // Null when no listener is set; the record is already saved.
    return listener?.onCreateSuccess(resultUrl, record)
}
