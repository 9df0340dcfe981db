/*
 * Holds an avatar, a name and a piece of text content.
 */
package com.ai.vip.bean

import androidx.annotation.Keep

@Keep
data class BarrageAndComment(
    val avatar: String,
    val name: String,
    val content: String
)
