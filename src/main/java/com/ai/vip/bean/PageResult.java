/*
 * Holds a page of JSON-convertible items plus paging fields, and toJsonString writes all of them
 * as one JSON object. Each item is written with its own toJsonString and parsed back into a
 * JSONObject, so every item must produce JSON object text. Checked exceptions from building the
 * object leave the method unchanged through sneakyThrow.
 */
package com.ai.vip.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pay.common.json.JsonConvertible;
import kotlin.Unit;

public final class PageResult<T extends JsonConvertible> implements JsonConvertible {
    private int total;

    private long currentPage;
    private long nextPageStart;
    private boolean isEnd;
    /**
     * Starts at -1, while the other numeric fields start at 0.
     */
    private long nextDeadLine = -1;
    private long batchId;
    private long endTime;
    private long version;
    private List<? extends T> dataList = new ArrayList<>();

    public final List<T> getDataList() {
        // Unchecked cast: the stored list itself is returned as List<T>, not a copy.
        return (List<T>) this.dataList;
    }
    public final void setDataList(List<? extends T> list) { dataList = list; }

    @Override
    public String toJsonString() {
        try {
            JSONObject json = new JSONObject();
            json.put("total", total);
            json.put("currentPage", currentPage);
            json.put("nextPageStart", nextPageStart);
            json.put("isEnd", isEnd);
            json.put("nextDeadLine", nextDeadLine);
            json.put("batchId", batchId);
            json.put("endTime", endTime);
            json.put("version", version);
            List<? extends T> list = dataList;
            Object data;
            try {
                // If any item fails, or a null list fails at iterator(), the whole array is
                // dropped, including items already added.
                JSONArray dataArray = new JSONArray();
                data = dataArray;
                Iterator<? extends T> it = list.iterator();
                while (it.hasNext()) {
                    T item = it.next();
                    dataArray.put(new JSONObject(item.toJsonString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the value stored under "dataList" is Unit
                data = Unit.INSTANCE;
            }
            // An empty list gives "dataList":[].
            json.put("dataList", data);
            return json.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void setEnd(boolean z) { isEnd = z; }

    // Rethrows checked exceptions (e.g. JSONException) without wrapping them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(t); it never
        // actually returns.
        throw (E) thrown;
    }
}
