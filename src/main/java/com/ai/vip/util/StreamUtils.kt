/*
 * Stateless helpers for sp-to-pixel conversion using the system display scale, for map-to-JSON
 * serialization and for a connectivity check.
 */
package com.ai.vip.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import app.pay.sdk.util.JsonSerializer

object StreamUtils {
    /**
     * 将sp转换为px
     *
     * @param spValue 数值
     * @return 转换后的px数值
     */
    fun spToPx(spValue: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10.5sp at scale 1.5 gives
        // 15.75 + 0.5 = 16.25, which becomes 16.
        return (spValue * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun mapToJson(params: Map<String, String>): String? {
        try {
            return JsonSerializer.toJson(params, Map::class.java)
        } catch (e: Exception) {
            // Any serialization failure is swallowed and returned as null.
            return null
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        // Returns false when there is no active network, or when it reports that it is
        // unavailable.
        return activeNetwork != null && activeNetwork.isAvailable
    }

}
