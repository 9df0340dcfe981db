package app.ai.model;

import java.io.Serializable;

/**
 * Only count is stored. Limit and offset setters discard their values, and toString shows identity
 * only.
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

    @Override
    public String toString() {
        return super.toString();
    }
}
