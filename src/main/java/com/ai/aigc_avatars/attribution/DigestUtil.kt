package com.ai.aigc_avatars.attribution

import java.security.MessageDigest

/**
 * Readies the message digest that the account requests sign with, off the main thread, before
 * the account SDK starts.
 */
object DigestUtil {
    @Volatile
    private var digest: MessageDigest? = null

    fun init() {
        if (digest == null) digest = MessageDigest.getInstance("MD5")
    }
}
