/*
 * Tells the creation callback, if one is set, that creation has started.
 */
package com.ai.aigc_avatars.helper

internal suspend fun AiDrawHelper.startAiCreate() {
    val callback = getCreateCallback()
    callback?.onStarted()
}
