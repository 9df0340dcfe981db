/*
 * Immutable pair of an int has value and a long endTime, compared and hashed by both fields.
 */
package com.ai.vip.bean;

public final class RightsAndInterests {
    private final int has;
    
    private final long endTime;
    
    public RightsAndInterests(int has, long endTime) {
        this.has = has;
        this.endTime = endTime;
    }
    
    public final long getEndTime() {
        return this.endTime;
    }
    
    public final int getHas() {
        return this.has;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RightsAndInterests)) {
            return false;
        }
        RightsAndInterests rightsAndInterests = (RightsAndInterests) obj;
        if (this.has != rightsAndInterests.has) {
            return false;
        }
        // Both fields must match, and endTime is compared exactly.
        return this.endTime == rightsAndInterests.endTime;
    }
    
    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together; for example, has 1 and endTime 0
        // give 31*1+0 = 31, and equal objects always share their hash.
        return (this.has * 31) + Long.hashCode(this.endTime);
    }
    
    @Override
    public String toString() {
        return "RightsAndInterests(has=" + this.has + ", endTime=" + this.endTime + ')';
    }
}
