package app.ai.model;

import java.io.Serializable;

/**
 * Only count (the left times) is stored. Limit, offset, max and used setters discard their values, and
 * toString shows identity only.
 */
public final class Counter implements Serializable {
    private int count;

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setLimit(int i) {
    }

    public final void setOffset(int i) {
    }

    public final void setMaxTimes(int i) {
    }

    public final void setUsedTimes(int i) {
    }

    public final void setLeftTimes(int i) {
        this.count = i;
    }

    public final int getValue() {
        return this.count;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
