/*
 * Holds one page of items; update swaps in the given list reference, and getItems returns it
 * through an unchecked cast.
 */
package app.net.upload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PageResult<T> {
    /**
     * Starts empty, so getItems returns a list rather than null before the first update.
     */
    private List<? extends T> items = (List)(new ArrayList());

    public final List<T> getItems() {
        return (List)this.items;
    }

    public final void setTotalCount(int count) {
    }

    public final void update(List<? extends T> list, JSONObject json) {
        this.items = list;
        int total = json.optInt("total");
        boolean isEnd = json.optInt("isEnd") != 0;
        long nextFrom = json.optLong("nextFrom");
        long endTime = json.optLong("endTime");
        long version = json.optLong("version");
    }
}
