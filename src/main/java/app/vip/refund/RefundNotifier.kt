package app.vip.refund

import app.pay.sdk.Analytics

/** A refund changes the VIP state on the service's side, so the local state is fetched again. */
object RefundNotifier {
    fun notifyRefundSubmitted() {
        Analytics.INSTANCE.refresh()
    }
}
