/*
 * Immutable holder for the ten string fields of a WeChat pay order response, with equals, hashCode
 * and toString based on all ten fields. The mask constructor replaces chosen arguments with empty
 * strings. The no-argument constructor calls it with every bit set, so a default instance has all
 * ten fields equal to "". Only partnerId, wechatId, prepayId and wechatSecret have getters.
 */
package com.ai.vip.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {
    private final String wechatId;
    
    private final String wechatSecret;
    
    private final String partnerId;
    
    private final String prepayId;
    
    private final String packageValue;
    
    private final String nonceStr;
    
    private final String timeStamp;
    
    private final String sign;
    
    private final String signType;
    
    private final String extData;
    
    /**
     * Stores each argument as given, with no null or format checks; the mask constructor and the
     * no-argument constructor both end here.
     */
    public WechatPayRes(
            String wechatId,
            String wechatSecret,
            String partnerId,
            String prepayId,
            String packageValue,
            String nonceStr,
            String timeStamp,
            String sign,
            String signType,
            String extData
    ) {
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }
    
    public final String getPartnerId() {
        return this.partnerId;
    }
    
    public final String getWechatId() {
        return this.wechatId;
    }
    
    public final String getPrepayId() {
        return this.prepayId;
    }
    public final String getWechatSecret() {
        return this.wechatSecret;
    }

    /**
     * Bit i of mask, counting from 0 in parameter order, replaces the i-th argument with "". For
     * example, mask 5 (bits 0 and 2) empties wechatId and partnerId and keeps the rest. The marker
     * parameter is never read and only keeps this signature apart from the ten-argument one.
     */
    public WechatPayRes(
            String wechatId,
            String wechatSecret,
            String partnerId,
            String prepayId,
            String packageValue,
            String nonceStr,
            String timeStamp,
            String sign,
            String signType,
            String extData,
            int mask,
            DefaultConstructorMarker constructorMarker
    ) {
        this(
                (mask & 1) != 0 ? "" : wechatId,
                (mask & 2) != 0 ? "" : wechatSecret,
                (mask & 4) != 0 ? "" : partnerId,
                (mask & 8) != 0 ? "" : prepayId,
                (mask & 16) != 0 ? "" : packageValue,
                (mask & 32) != 0 ? "" : nonceStr,
                (mask & 64) != 0 ? "" : timeStamp,
                (mask & 128) != 0 ? "" : sign,
                (mask & 256) != 0 ? "" : signType,
                (mask & 512) != 0 ? "" : extData
        );
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WechatPayRes)) {
            return false;
        }
        WechatPayRes res = (WechatPayRes) obj;
        // Compares all ten fields in declaration order and stops at the first mismatch; areEqual
        // treats two nulls as equal.
        if (!Intrinsics.areEqual(this.wechatId, res.wechatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wechatSecret, res.wechatSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partnerId, res.partnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepayId, res.prepayId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageValue, res.packageValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nonceStr, res.nonceStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeStamp, res.timeStamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sign, res.sign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signType, res.signType)) {
            return false;
        }
        return Intrinsics.areEqual(this.extData, res.extData);
    }
    
    @Override
    public int hashCode() {
        // Folds the ten field hashes in declaration order, multiplying by 31 before each addition,
        // so equal objects give equal hashes.
        return (
            ((
            ((
            ((
            ((
            ((
            ((
            ((
            ((this.wechatId.hashCode() * 31) + this.wechatSecret.hashCode()) * 31) + this.partnerId.hashCode()
                    ) * 31) + this.prepayId.hashCode()
                    ) * 31) + this.packageValue.hashCode()
                    ) * 31) + this.nonceStr.hashCode()
                    ) * 31) + this.timeStamp.hashCode()
                    ) * 31) + this.sign.hashCode()
                    ) * 31) + this.signType.hashCode()
                    ) * 31) + this.extData.hashCode();
    }
    
    @Override
    public String toString() {
        // Prints every field by name, in declaration order.
        return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ')';
    }

    public WechatPayRes() {
        // 1023 is binary 1111111111, one bit for each field, so all ten null arguments become "".
        this( null, null, null, null, null, null, null, null, null, null, 1023, null);

    }
}
