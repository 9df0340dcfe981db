/*
 * Models one generation record: its ids, timestamps, status, play mode, failure text, source and
 * result links, and the AiParams and ExtraInfo that were used. It can be built through the full
 * constructor, through the mask constructor that swaps chosen arguments for null or 0, or through
 * the no-argument constructor that uses all the defaults. toJson flattens the scalar fields and
 * embeds both helper objects, while equals and hashCode compare all twelve fields null-safely.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreationRecord implements Serializable {
    private Integer creationId;
    private Long createTime;
    private String failReason;
    private AiParams aiParams;
    private ExtraInfo extraInfo;
    private String originUrl;
    private int playMode;
    private String recordId;
    private String resultThumbUrl;
    private String resultUrl;
    private int status;
    private Long updateTime;

    /**
     * The argument named str2 fills originUrl. All values are stored as given, nulls included.
     */
    public CreationRecord(Integer creationId, Long createTime, Long updateTime, String recordId, int status, int playMode, String failReason, String str2, String resultUrl, String resultThumbUrl, AiParams aiParams, ExtraInfo extraInfo) {
        this.creationId = creationId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.recordId = recordId;
        this.status = status;
        this.playMode = playMode;
        this.failReason = failReason;
        this.originUrl = str2;
        this.resultUrl = resultUrl;
        this.resultThumbUrl = resultThumbUrl;
        this.aiParams = aiParams;
        this.extraInfo = extraInfo;
    }

    public final Integer getCreationId() {
        return this.creationId;
    }

    public final String getRecordId() {
        return this.recordId;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final String getResultUrl() {
        return this.resultUrl;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Null fields are dropped by put. updateTime is never written here, though it takes part in
     * equals and hashCode.
     */
    public final String toJson() {
        try {
            String resultUrl;
            String resultThumbUrl;
            JSONObject root = new JSONObject();
            root.put("creationId", this.creationId);
            root.put("createTime", this.createTime);
            root.put("recordId", this.recordId);
            root.put("status", this.status);
            root.put("playMode", this.playMode);
            root.put("failReason", this.failReason);
            root.put("originUrl", this.originUrl);
            root.put("resultUrl", this.resultUrl);
            root.put("resultThumbUrl", this.resultThumbUrl);
            // The resultUrl local here holds the aiParams JSON text, which is parsed back into a
            // JSONObject so that aiParams appears as a nested object. A JSONException from
            // AiParams.toJson is rethrown unchanged.
            if (!(this.aiParams == null || (resultUrl = this.aiParams.toJson()) == null)) {
                root.put("aiParams", new JSONObject(resultUrl));
            }
            // The resultThumbUrl local holds the extraInfo JSON text, put as a plain string, so it
            // appears quoted and escaped inside the output rather than as an object.
            if (!(this.extraInfo == null || (resultThumbUrl = this.extraInfo.toJson()) == null)) {
                root.put("extraInfo", resultThumbUrl);
            }
            return root.toString();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Each bit of i3 replaces one argument with its default, in parameter order: 1 for num
     * (creationId), 2 for l, 4 for l2, and so on up to 2048 for extraInfo. A set bit discards the
     * passed value, so with i3 = 1 and num = 5, creationId ends up null. The marker argument is
     * not read.
     */
    public CreationRecord(Integer num, Long l, Long l2, String str, int i, int i2, String str2, String str3, String str4, String str5, AiParams aiParams, ExtraInfo extraInfo, int i3, DefaultConstructorMarker session) {
        this((i3 & 1) != 0 ? null : num, (i3 & 2) != 0 ? null : l, (i3 & 4) != 0 ? null : l2, (i3 & 8) != 0 ? null : str, (i3 & 16) != 0 ? 0 : i, (i3 & 32) != 0 ? 0 : i2, (i3 & 64) != 0 ? null : str2, (i3 & 128) != 0 ? null : str3, (i3 & 256) != 0 ? null : str4, (i3 & 512) != 0 ? null : str5, (i3 & 1024) != 0 ? null : aiParams, (i3 & 2048) != 0 ? null : extraInfo);
    }

    public CreationRecord() {
        // 4095 is 2^12 - 1, so all twelve bits are set and every field gets null or 0.
        this(null, null, null, null, 0, 0, null, null, null, null, null, null, 4095, null);
    }

    /**
     * AiParams and ExtraInfo do not override equals, so those two fields match only when both
     * records hold the same instances or both hold null.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CreationRecord)) {
            return false;
        }
        CreationRecord creationRecord = (CreationRecord) object;
        if (!Intrinsics.areEqual(this.creationId, creationRecord.creationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createTime, creationRecord.createTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateTime, creationRecord.updateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordId, creationRecord.recordId)) {
            return false;
        }
        if (this.status != creationRecord.status) {
            return false;
        }
        if (this.playMode != creationRecord.playMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.failReason, creationRecord.failReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originUrl, creationRecord.originUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultUrl, creationRecord.resultUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultThumbUrl, creationRecord.resultThumbUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aiParams, creationRecord.aiParams)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraInfo, creationRecord.extraInfo)) {
            return false;
        }
        return true;
    }

    /**
     * Follows the 31-multiplier pattern over the same twelve fields as equals. Nulls count as 0
     * and status and playMode are added as plain ints, so a record from the no-argument
     * constructor hashes to 0. The aiParams and extraInfo terms use identity hashes.
     */
    @Override
    public int hashCode() {
        int hashCode = (this.creationId == null ? 0 : this.creationId.hashCode()) * 31;
        hashCode = (hashCode + (this.createTime == null ? 0 : this.createTime.hashCode())) * 31;
        hashCode = (hashCode + (this.updateTime == null ? 0 : this.updateTime.hashCode())) * 31;
        hashCode = (((hashCode + (this.recordId == null ? 0 : this.recordId.hashCode())) * 31 + this.status) * 31 + this.playMode) * 31;
        hashCode = (hashCode + (this.failReason == null ? 0 : this.failReason.hashCode())) * 31;
        hashCode = (hashCode + (this.originUrl == null ? 0 : this.originUrl.hashCode())) * 31;
        hashCode = (hashCode + (this.resultUrl == null ? 0 : this.resultUrl.hashCode())) * 31;
        hashCode = (hashCode + (this.resultThumbUrl == null ? 0 : this.resultThumbUrl.hashCode())) * 31;
        hashCode = (hashCode + (this.aiParams == null ? 0 : this.aiParams.hashCode())) * 31;
        return hashCode + (this.extraInfo == null ? 0 : this.extraInfo.hashCode());
    }

    /**
     * Rethrows any throwable unchanged through an unchecked generic cast; the return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
