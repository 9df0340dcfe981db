/*
 * Immutable value that holds a refund's order id, result flag, timestamp and signature, with
 * equals, hashCode and toString based on all four fields; only the result flag has a getter.
 */
package com.ai.vip.bean;

import kotlin.jvm.internal.Intrinsics;

public final class RefundInfo {
    private final String orderId;
    
    private final boolean refundResult;
    
    private final long timestamp;
    
    private final String signature;
    
    public RefundInfo(String orderId, boolean refundResult, long timestamp, String signature) {
        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }
    
    public final boolean isRefundResult() {
        return this.refundResult;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefundInfo)) {
            return false;
        }
        RefundInfo refund = (RefundInfo) obj;
        // Fields are compared in declaration order, and Intrinsics.areEqual treats two nulls as
        // equal.
        if (!Intrinsics.areEqual(this.orderId, refund.orderId)) {
            return false;
        }
        if (this.refundResult != refund.refundResult) {
            return false;
        }
        if (this.timestamp != refund.timestamp) {
            return false;
        }
        return Intrinsics.areEqual(this.signature, refund.signature);
    }
    
    @Override
    public int hashCode() {
        int hashCode = this.orderId.hashCode();
        boolean z = this.refundResult;
        int i = 0;
        if (z) {
            i = 1;
        }
        // Standard 31-multiplier fold, with true as 1 and false as 0; for example, orderId hash h,
        // true, timestamp 0 and signature hash s give ((h*31+1)*31+0)*31+s.
        return (((((hashCode * 31) + i) * 31) + Long.hashCode(this.timestamp)) * 31) + this.signature.hashCode();
    }
    
    @Override
    public String toString() {
        // The text starts with "Refund(" rather than the class name.
        return "Refund(orderId=" + this.orderId + ", refundResult=" + this.refundResult + ", timestamp=" + this.timestamp + ", signature=" + this.signature + ')';
    }
}
