/*
 * Reports a failed draw task: shows a toast for server error codes, then notifies AiCreatePlugin2
 * and the helper's callback, if set, with the same code, message and task type.
 */
package com.ai.aigc_avatars.helper

import android.widget.Toast
import com.ai.aigc_avatars.aicreate.AiCreatePlugin2
import org.zenvenix.core.SdkFacade

private suspend fun AiDrawHelper.runFailInMainThread(
    code: Int,
    msg: String,
    taskType: Int,
    taskId: String
) {
    // -1058 is the code used for local exceptions; those get no toast
    if (code != -1058) {
        val toastStr = VipCyclePayPresenter.get(code)
        Toast.makeText(SdkFacade.getContext(), toastStr, Toast.LENGTH_SHORT).show()
    }
    // The plugin also receives the task id, while the callback gets only code, message and type.
    AiCreatePlugin2.get().onTaskFailed(code, msg, taskType, taskId)
    callback?.onFail(code, msg, taskType)
}
