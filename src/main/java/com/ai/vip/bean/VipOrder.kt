/*
 * Turns an order record into a JSON string through JsonConvertible, storing each constructor field
 * under a key equal to its property name.
 */
package com.ai.vip.bean

import androidx.annotation.Keep

import org.json.JSONObject

import app.pay.common.json.JsonConvertible

@Keep
data class VipOrder(
    val userId: String,
    val orderId: String,
    val orderStatus: Int,
    val payTime: Long,
    val startTime: Long,
    val endTime: Long,
    val goodsName: String,
    val channelId: String,
    val price: String,
) : JsonConvertible {
    /**
     * The Int and Long fields go in as JSON numbers, while price stays a JSON string.
     */
    override fun toJsonString(): String {
        val obj = JSONObject()
        obj.put("userId", userId)
        obj.put("orderId", orderId)
        obj.put("orderStatus", orderStatus)
        obj.put("payTime", payTime)
        obj.put("startTime", startTime)
        obj.put("endTime", endTime)
        obj.put("goodsName", goodsName)
        obj.put("channelId", channelId)
        obj.put("price", price)
        return obj.toString()
    }
}
