package app.vip.barrage.data;

import com.ai.vip.bean.VipGoods;

import java.util.List;

import org.json.JSONArray;

/**
 * Storage for the most recently set VIP goods list and JSON array.
 */
public interface VipStore {
    void setGoodsList(List<VipGoods> goods);
    void setArray(JSONArray array);
    /**
     * Returns whatever setArray last stored, which may be null.
     */
    JSONArray getArray();
}
