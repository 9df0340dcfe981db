/*
 * Bridges analytics calls from Flutter to native code by handling method calls on a
 * `MethodChannel` and forwarding each one to `AnalyticsEvents`. `onMethodCall` reads the event
 * name and the whole argument map, then picks one private helper by the method name. The helper
 * pulls its fields from the map with safe casts, so any key that is absent or of another type
 * becomes null. It then passes the fields positionally to one `AnalyticsEvents` function. No state
 * is kept between calls, so the handler can serve any number of calls in any order.
 */
package com.ai.aigc_avatars.analytics.bridge

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.analytics.events.AnalyticsEvents

/**
 * Registered as the handler for a `MethodChannel`; every event goes through `onMethodCall` and the
 * private helpers hold no fields.
 */
class AnalyticsChannelHandler : MethodChannel.MethodCallHandler {

    // logClick
    private fun handleClick(
        eventName: String,
        args: Map<*, *>
    ) {
        // Each key is looked up as written, so a key spelled another way on the Dart side simply
        // yields null. For example, `{"from": "home"}` gives `from = "home"` and every other field
        // null.
        val from: String? = args["from"] as? String
        val category: String? = args["category"] as? String
        val type: String? = args["type"] as? String
        val text: String? = args["text"] as? String
        val url: String? = args["url"] as? String
        val style: String? = args["style"] as? String
        val animation: String? = args["animation"] as? String
        val id: String? = args["id"] as? String
        val flag: String? = args["flag"] as? String
        val container: String? = args["container"] as? String
        val packageName: String? = args["packageName"] as? String
        // Only a boxed `Integer` survives this cast. The standard codec sends a Dart int that fits
        // in 32 bits as `Integer`, so `{"selectionPosition": 3}` gives 3.
        val selectionPosition: Int? = args["selectionPosition"] as? Int
        val resultCode: String? = args["resultCode"] as? String
        val position: String? = args["position"] as? String
        val toDestination: String? = args["toDestination"] as? String
        val contentId: String? = args["contentId"] as? String

        // Arguments are positional, so this order must match the parameter order of
        // `logSelection`. The `Map` keys are not passed along.
        AnalyticsEvents.logSelection(
            eventName,
            from,
            category,
            type,
            text,
            url,
            style,
            animation,
            id,
            flag,
            container,
            packageName,
            selectionPosition,
            resultCode,
            position,
            toDestination,
            contentId
        )
    }

    // logOperation
    private fun handleOperation(
        eventName: String,
        args: Map<*, *>
    ) {
        // `fromPosition` and `toPosition` are read as strings, so numeric positions sent from Dart
        // become null here.
        val from: String? = args["from"] as? String
        val category: String? = args["category"] as? String
        val fromPosition: String? = args["fromPosition"] as? String
        val toPosition: String? = args["toPosition"] as? String
        val url: String? = args["url"] as? String
        val type: String? = args["type"] as? String
        val animation: String? = args["animation"] as? String
        val resultCode: String? = args["resultCode"] as? String
        val trigger: String? = args["trigger"] as? String
        val action: String? = args["action"] as? String
        val packageName: String? = args["packageName"] as? String
        val text: String? = args["text"] as? String
        val container: String? = args["container"] as? String
        // This value must arrive as a `Long`. The standard codec sends a Dart int that fits in 32
        // bits as `Integer`, so `5` yields null here while `5000000000` is kept.
        val fromXPosition: Long? = args["fromXPosition"] as? Long
        val flag: String? = args["flag"] as? String
        val style: String? = args["style"] as? String

        // `logOperation` events are forwarded to `logNavigation`, with the sixteen fields in the
        // exact order read above.
        AnalyticsEvents.logNavigation(
            eventName,
            from,
            category,
            fromPosition,
            toPosition,
            url,
            type,
            animation,
            resultCode,
            trigger,
            action,
            packageName,
            text,
            container,
            fromXPosition,
            flag,
            style
        )
    }

    // logShow
    private fun handleShow(
        eventName: String,
        args: Map<*, *>
    ) {
        val from: String? = args["from"] as? String
        val type: String? = args["type"] as? String
        val text: String? = args["text"] as? String
        val animation: String? = args["animation"] as? String
        val style: String? = args["style"] as? String
        // `duration` and `interval` keep a value only when the codec delivers it as a `Long`; a
        // small Dart int arrives as `Integer` and is dropped to null.
        val duration: Long? = args["duration"] as? Long
        val container: String? = args["container"] as? String
        val flag: String? = args["flag"] as? String
        val interval: Long? = args["interval"] as? Long
        val contentId: String? = args["contentId"] as? String

        // `logShow` calls are forwarded to `logMediaPlay`, with `eventName` first and then the ten
        // fields in this order.
        AnalyticsEvents.logMediaPlay(
            eventName,
            from,
            type,
            text,
            animation,
            style,
            duration,
            container,
            flag,
            interval,
            contentId
        )
    }

    // logIapShow
    private fun reportIapShow(
        eventName: String,
        args: Map<*, *>
    ) {
        // 存在就取，类型正确就用，否则 null
        val payShowName: String? = args["pay_show_name"] as? String
        // The pay-guide helpers use snake_case keys such as `guide_style` and `unit_id`, while
        // most other helpers use camelCase. The Dart side must send the matching spelling for each
        // method.
        val category: String? = args["category"] as? String
        val style: String? = args["style"] as? String
        val type: String? = args["type"] as? String
        val from: String? = args["from"] as? String
        val guide_style: String? = args["guide_style"] as? String
        val guide_type: String? = args["guide_type"] as? String
        val guide_container: String? = args["guide_container"] as? String
        val unit_id: String? = args["unit_id"] as? String
        val strategy_id: String? = args["strategy_id"] as? String
        val guide_click_name: String? = args["guide_click_name"] as? String
        val flag: String? = args["flag"] as? String

        // The first field after `eventName` is `payShowName`, which only this helper reads. The
        // rest of the order matches `reportIapClick` up to `flag`.
        AnalyticsEvents.logPayGuide(
            eventName,
            payShowName,
            category,
            style,
            type,
            from,
            guide_style,
            guide_type,
            guide_container,
            unit_id,
            strategy_id,
            guide_click_name,
            flag
        )
    }

    // logContentClick
    private fun handleContentClick(
        eventName: String,
        args: Map<*, *>
    ) {
        // Reads the same thirteen keys as `handleContentShow`, but the call below passes `flag`
        // before `partnerId`, while `handleContentShow` passes them the other way round.
        val container: String? = args["container"] as? String
        val contentId: String? = args["contentId"] as? String
        val subClassId: String? = args["subClassId"] as? String
        val position: String? = args["position"] as? String
        val fromSource: String? = args["fromSource"] as? String
        val sessionId: String? = args["sessionId"] as? String
        val category: String? = args["category"] as? String
        val strategy: String? = args["strategy"] as? String
        val contentType: String? = args["contentType"] as? String
        val flag: String? = args["flag"] as? String
        val partnerId: String? = args["partnerId"] as? String
        val type: String? = args["type"] as? String
        val style: String? = args["style"] as? String

        // The positional order here must match `logContentClick`. Reordering these lines would
        // silently shift values into the wrong parameters, because many of them share the type
        // `String?`.
        AnalyticsEvents.logContentClick(
            eventName,
            container,
            contentId,
            subClassId,
            position,
            fromSource,
            sessionId,
            category,
            strategy,
            contentType,
            flag,
            partnerId,
            type,
            style
        )
    }

    // logIapClick
    private fun reportIapClick(
        eventName: String,
        args: Map<*, *>
    ) {
        // 先存在，类型也对，就取，否则 null
        val category: String? = args["category"] as? String
        val style: String? = args["style"] as? String
        val type: String? = args["type"] as? String
        val from: String? = args["from"] as? String
        val guide_style: String? = args["guide_style"] as? String
        val guide_type: String? = args["guide_type"] as? String
        val guide_container: String? = args["guide_container"] as? String
        val unit_id: String? = args["unit_id"] as? String
        val strategy_id: String? = args["strategy_id"] as? String
        val guide_click_name: String? = args["guide_click_name"] as? String
        val flag: String? = args["flag"] as? String
        val pay_type: String? = args["pay_type"] as? String
        val product_id: String? = args["product_id"] as? String
        // `amount` must arrive as a `Double`. A Dart double does, but a whole-number Dart int such
        // as 9 arrives as `Integer` and becomes null.
        val amount: Double? = args["amount"] as? Double

        // Fifteen values follow `eventName`. The order is the same as in `reportIapPayment`,
        // except that this call has no `result_code`.
        AnalyticsEvents.logPayment(
            eventName,
            category,
            style,
            type,
            from,
            guide_style,
            guide_type,
            guide_container,
            unit_id,
            strategy_id,
            guide_click_name,
            flag,
            pay_type,
            product_id,
            amount
        )
    }

    // logContentShare
    private fun handleContentShare(
        eventName: String,
        args: Map<*, *>
    ) {
        // `position`, `sessionId` and `partnerId` are not read for shares, so any such keys in the
        // map are ignored.
        val contentId: String? = args["contentId"] as? String
        val subClassId: String? = args["subClassId"] as? String
        val fromSource: String? = args["fromSource"] as? String
        val category: String? = args["category"] as? String
        val strategy: String? = args["strategy"] as? String
        val contentType: String? = args["contentType"] as? String
        val flag: String? = args["flag"] as? String
        val style: String? = args["style"] as? String
        val toDestination: String? = args["toDestination"] as? String
        val container: String? = args["container"] as? String

        // The values are passed in a different order from the reads above: `contentType` comes
        // before `category`, and `subClassId` comes after `strategy`. A literal null fills the
        // tenth slot. Any edit must follow the parameter order of `logContentView`, not the order
        // of the reads.
        AnalyticsEvents.logContentView(
            eventName,
            contentId,
            contentType,
            category,
            fromSource,
            strategy,
            subClassId,
            flag,
            toDestination,
            null,
            style,
            container
        )
    }

    // logPageShow
    private fun handlePageShow(
        eventName: String,
        args: Map<*, *>
    ) {
        // Reads the same keys as `handleShow` minus the two numeric ones, plus `trigger`, which is
        // passed last.
        val from: String? = args["from"] as? String
        val type: String? = args["type"] as? String
        val text: String? = args["text"] as? String
        val animation: String? = args["animation"] as? String
        val style: String? = args["style"] as? String
        val container: String? = args["container"] as? String
        val flag: String? = args["flag"] as? String
        val trigger: String? = args["trigger"] as? String

        // `logPageShow` calls are forwarded to `logTransition` with nine values in this order.
        AnalyticsEvents.logTransition(
            eventName,
            from,
            type,
            text,
            animation,
            style,
            container,
            flag,
            trigger
        )
    }

    // logIapPayment
    private fun reportIapPayment(
        eventName: String,
        args: Map<*, *>
    ) {
        // 先存在，类型也对，就取，否则 null
        val category: String? = args["category"] as? String
        val style: String? = args["style"] as? String
        val type: String? = args["type"] as? String
        val from: String? = args["from"] as? String
        val guide_style: String? = args["guide_style"] as? String
        val guide_type: String? = args["guide_type"] as? String
        val guide_container: String? = args["guide_container"] as? String
        val unit_id: String? = args["unit_id"] as? String
        val strategy_id: String? = args["strategy_id"] as? String
        val guide_click_name: String? = args["guide_click_name"] as? String
        val flag: String? = args["flag"] as? String
        val pay_type: String? = args["pay_type"] as? String
        val result_code: String? = args["result_code"] as? String
        val product_id: String? = args["product_id"] as? String
        // As in `reportIapClick`, only a `Double` survives this cast, so `{"amount": 9.99}` keeps
        // 9.99 and `{"amount": 9}` gives null.
        val amount: Double? = args["amount"] as? Double

        // Sixteen values follow `eventName`, and `result_code` is the fourteenth of them.
        AnalyticsEvents.logPaymentResult(
            eventName,
            category,
            style,
            type,
            from,
            guide_style,
            guide_type,
            guide_container,
            unit_id,
            strategy_id,
            guide_click_name,
            flag,
            pay_type,
            result_code,
            product_id,
            amount
        )
    }

    // logContentShow
    private fun handleContentShow(
        eventName: String,
        args: Map<*, *>
    ) {
        // Reads the same keys as `handleContentClick`, but passes `partnerId` before `flag` in the
        // call below.
        val container: String? = args["container"] as? String
        val contentId: String? = args["contentId"] as? String
        val subClassId: String? = args["subClassId"] as? String
        val position: String? = args["position"] as? String
        val fromSource: String? = args["fromSource"] as? String
        val sessionId: String? = args["sessionId"] as? String
        val category: String? = args["category"] as? String
        val strategy: String? = args["strategy"] as? String
        val contentType: String? = args["contentType"] as? String
        val partnerId: String? = args["partnerId"] as? String
        val flag: String? = args["flag"] as? String
        val style: String? = args["style"] as? String

        // `logContentShow` calls are forwarded to `logCamera`, with the twelve fields in this
        // order.
        AnalyticsEvents.logCamera(
            eventName,
            container,
            contentId,
            subClassId,
            position,
            fromSource,
            sessionId,
            category,
            strategy,
            contentType,
            partnerId,
            flag,
            style
        )
    }

    /**
     * Runs on the thread that delivers channel messages. Every branch that returns normally
     * replies exactly once, with either `success(null)` or `notImplemented()`.
     */
    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        try {
            // The event name comes from the `"name"` key and is cast strictly. A missing or
            // non-string name throws here, before any method is matched, so no helper runs.
            val eventName = call.argument<Any>("name") as String
            // The whole argument object must be a `Map`. That same map, still holding `"name"`, is
            // handed to the helper, which simply never reads that key.
            val args = call.arguments as Map<*, *>

            // Both casts above run for every method, including unknown ones. An unknown method
            // therefore reaches `notImplemented()` only if its arguments are a map with a string
            // `"name"`.
            when (call.method) {
                "logClick" -> {
                    handleClick(eventName, args)
                    // The reply is sent only after the logging call returns, so a Dart `await`
                    // completes once `logSelection` has run.
                    result.success(null)
                }
                "logOperation" -> {
                    handleOperation(eventName, args)
                    // The result carries no value; the Dart side gets null on success.
                    result.success(null)
                }
                "logShow" -> {
                    handleShow(eventName, args)
                    // The same pattern follows in every branch: forward the call, then reply with
                    // null.
                    result.success(null)
                }
                "logIapShow" -> {
                    reportIapShow(eventName, args)
                    // `logIapShow` is the only method routed to the helper that reads
                    // `pay_show_name`.
                    result.success(null)
                }
                "logContentClick" -> {
                    handleContentClick(eventName, args)
                    // Dispatched by the method name, not by `eventName`, so one method can carry
                    // many event names.
                    result.success(null)
                }
                "logIapClick" -> {
                    reportIapClick(eventName, args)
                    // `logIapClick` is routed to `reportIapClick`, which logs through
                    // `AnalyticsEvents.logPayment`.
                    result.success(null)
                }
                "logContentShare" -> {
                    handleContentShare(eventName, args)
                    // `logContentShare` is routed to the helper that fills the tenth argument of
                    // `logContentView` with null.
                    result.success(null)
                }
                "logPageShow" -> {
                    handlePageShow(eventName, args)
                    // `logPageShow` is routed to `handlePageShow`, which logs through
                    // `AnalyticsEvents.logTransition`.
                    result.success(null)
                }
                "logIapPayment" -> {
                    reportIapPayment(eventName, args)
                    // `logIapPayment` is routed to `reportIapPayment`, the only payment method
                    // that reads `result_code`.
                    result.success(null)
                }
                "logContentShow" -> {
                    handleContentShow(eventName, args)
                    // `logContentShow` is the last known method; any other name falls through to
                    // `notImplemented()`.
                    result.success(null)
                }

                else -> result.notImplemented()
            }

        } catch (e: Exception) {
        }
    }
}
