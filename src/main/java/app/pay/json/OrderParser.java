/*
 * Turns server JSON into VIP, goods, order and refund beans for the payment flow. Signed payloads
 * (VIP status, prepay id, order page) are returned only when JsonSerializer.verify accepts the
 * signature over a sorted map of the stringified fields with the configured sign key; otherwise
 * the method returns null. Goods groups are kept only when their equityName equals HostConfig's,
 * and each group is parsed down through goods, string lists and the extra object. The order page
 * goes through parseOrderList and parseOrder. The singleton holds no state.
 */
package app.pay.json;

import com.ai.vip.bean.BarrageAndComment;
import com.ai.vip.bean.GoodsExtra;
import com.ai.vip.bean.VipGoods;
import com.ai.vip.bean.VipGoodsGroup;
import com.ai.vip.bean.VipOrder;
import com.ai.vip.bean.RightsAndInterests;
import com.ai.vip.bean.PageResult;
import com.ai.vip.bean.RefundInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.pay.sdk.util.JsonSerializer;
import app.pay.sdk.AppInfo;
import vip.refund.config.HostConfig;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class OrderParser {
    public static final OrderParser INSTANCE = new OrderParser();

    private OrderParser() {
    }

    /**
     * Returns null for a non-object input or a failed signature check. Missing numeric fields read
     * as 0 and are still signed as "0". The sorted map orders the keys as endTime, has, timestamp,
     * so verify sees the same order however the JSON arrived.
     */
    public final RightsAndInterests parseVipStatus(Object obj) {
        if(!(obj instanceof JSONObject) ) {
            return null;
        }
        JSONObject jo = (JSONObject) obj;
        long timestamp = jo.optLong("timestamp");
        String signature = jo.optString("signature");
        int has = jo.optInt("has");
        long endTime = jo.optLong("endTime");
        // Only accept the payload when its signature matches the signed fields
        boolean valid = JsonSerializer.verify(MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)),
                TuplesKt.to("has", String.valueOf(has)),
                TuplesKt.to("endTime", String.valueOf(endTime)))),
                AppInfo.INSTANCE.getConfig().getSignKey(), signature);
        if(valid){
            return new RightsAndInterests(has, endTime);
        }
        return null;
    }

    /**
     * Signs only timestamp and prepayid. A missing prepayid reads as "", which is verified and
     * returned as is.
     */
    public final String parsePrepayId(Object obj) {
        if(!(obj instanceof JSONObject) ) {
            return null;
        }

        JSONObject jo = (JSONObject) obj;

        long timestamp = jo.optLong("timestamp");

        String signature = jo.optString("signature");

        String prepayid = jo.optString("prepayid");

        boolean valid = JsonSerializer.verify(MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)),
                TuplesKt.to("prepayid", prepayid.toString()))),
                AppInfo.INSTANCE.getConfig().getSignKey(), signature);

        if(valid){
            return prepayid.toString();
        }
        return null;
    }

    /**
     * Never returns null: null or any non-array value gives a new empty array.
     */
    public final JSONArray toJsonArray(Object obj) {
        if(obj != null){
            if(obj instanceof JSONArray) {
                return (JSONArray)obj;
            }
        }
        return new JSONArray();
    }

    /**
     * Reads the array stored under the key named by cmds. A missing key gives an empty list, and a
     * result that is not a JSON object throws JSONException. Each element supplies avatar, name
     * and content, with missing fields as "".
     */
    public final List<BarrageAndComment> parseBarrages(String cmds, String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        ArrayList barrages = new ArrayList();
        JSONArray items = json.optJSONArray(cmds);
        if (items == null) {
            return CollectionsKt.emptyList();
        } else {
            int index = 0;

            for (int len = items.length(); index < len; ++index) {
                JSONObject item = items.optJSONObject(index);
                barrages.add(new BarrageAndComment(item.optString("avatar"), item.optString("name"), item.optString("content")));
            }
            return barrages;
        }
    }

    /**
     * A non-array input gives an empty list. Null entries and groups whose equityName differs from
     * the host's are dropped, so the output can be shorter than the input.
     */
    public final List<VipGoodsGroup> parseGoodsGroups(Object obj) {
        List groups = new ArrayList();
        final String equityName = HostConfig.INSTANCE.getEquityName();

        if (obj instanceof JSONArray) {
            JSONArray items = (JSONArray) obj;
            int index = 0;

            for (int len = items.length(); index < len; ++index) {
                JSONObject groupJson = items.optJSONObject(index);
                if (groupJson != null) {
                    final boolean checkVariable = Intrinsics.areEqual(equityName,items.optJSONObject(index).optString("equityName"));
                    if(checkVariable){
                        groups.add(this.parseGoodsGroup(groupJson));
                    }
                }
            }
        }
        return groups;
    }

    /**
     * Copies the four fields into RefundInfo, signature included, without checking them in this
     * method. A non-object input gives null.
     */
    public final RefundInfo parseRefundInfo(Object obj) {

        if(obj instanceof JSONObject){
            JSONObject jo = (JSONObject) obj;
            String orderId = jo.optString("orderId");
            boolean refundResult = jo.optBoolean("refundResult");
            long timestamp = jo.optLong("timestamp");
            String signature = jo.optString("signature");

            RefundInfo info = new RefundInfo(orderId, refundResult, timestamp, signature);
            return info;
        } else {
            return null;
        }

    }

    /**
     * isEnd is signed as the text "true" or "false". Once verified, a missing items array yields
     * an empty data list rather than null.
     */
    public final PageResult<VipOrder> parseOrderPage(Object obj) {
        if(!(obj instanceof JSONObject) ) {
            return null;
        }
        JSONObject jo = (JSONObject) obj;
        long timestamp = jo.optLong("timestamp");
        boolean isEnd = jo.optBoolean("isEnd");
        String signature = jo.optString("signature");

        boolean valid = JsonSerializer.verify(MapsKt.toSortedMap(MapsKt.mapOf(TuplesKt.to("timestamp", String.valueOf(timestamp)),
                TuplesKt.to("isEnd", String.valueOf(isEnd)))),
                AppInfo.INSTANCE.getConfig().getSignKey(), signature);

        if(valid){
            PageResult<VipOrder> result;
            result = new PageResult<VipOrder>();
            result.setEnd(isEnd);
            List<VipOrder> orders = this.parseOrderList(jo.optJSONArray("items"));
            result.setDataList(orders);
            return result;
        }
        return null;
    }

    /**
     * equityId and equityName default to "", and a missing goods array gives an empty list.
     */
    private final VipGoodsGroup parseGoodsGroup(JSONObject obj) {
        String equityId = obj.optString("equityId");
        String equityName = obj.optString("equityName");

        List goodsList = this.parseGoodsList(obj.optJSONArray("goods"));
        return new VipGoodsGroup(equityId, equityName, goodsList);
    }

    private final List<VipGoods> parseGoodsList(JSONArray items) {
        if (items == null) {
            return CollectionsKt.emptyList();
        } else {
            List goodsList = new ArrayList();
            int index = 0;

            for (int len = items.length(); index < len; ++index) {
                JSONObject item = items.optJSONObject(index);
                if (item != null) {
                    goodsList.add(this.parseGoods(item));
                }
            }

            return goodsList;
        }
    }

    /**
     * extra stays null when the object has no "extra" object. days defaults to 0 and every string
     * field defaults to "".
     */
    private final VipGoods parseGoods(JSONObject obj) {
        List flags = this.parseStringList(obj.optJSONArray("flags"));
        List images = this.parseStringList(obj.optJSONArray("images"));
        JSONObject extraJson = obj.optJSONObject("extra");
        GoodsExtra extra = extraJson != null ? this.parseGoodsExtra(extraJson) : null;
        String equityId = obj.optString("equityId");
        String goodsId = obj.optString("goodsId");
        String goodsName = obj.optString("goodsName");
        String price = obj.optString("price");
        String oriPrice = obj.optString("oriPrice");
        String disPrice = obj.optString("disPrice");
        int days = obj.optInt("days");
        return new VipGoods(equityId, goodsId, goodsName, price, oriPrice, disPrice, days,
                flags, images, extra);
    }

    /**
     * Non-string elements are turned into text, so a number 5 becomes "5". A null array yields an
     * empty list.
     */
    private final List<String> parseStringList(JSONArray items) {
        List list = new ArrayList();
        if (items != null) {
            int index = 0;

            for (int len = items.length(); index < len; ++index) {
                String item = items.optString(index);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * The JSON keys differ from the local names, and the constructor order is not the reading
     * order: newUnitPrice goes in fifth, ahead of underline. isHidden and payMode default to "0"
     * and the rest to "".
     */
    private final GoodsExtra parseGoodsExtra(JSONObject obj) {

        String position = obj.optString("position");
        String tag = obj.optString("tag");
        String corner = obj.optString("bottom");
        String unitPrice = obj.optString("unitPrice");
        String vipPrice = obj.optString("underline");
        String price = obj.optString("leftPrice");
        String price2 = obj.optString("rightPrice");
        String originPrice = obj.optString("newUnitPrice");
        String roleName = obj.optString("unitSuffix");
        String topUnitPrice = obj.optString("isHidden", "0");
        String payWay = obj.optString("payMode","0");
        String none = obj.optString("bindGoodsId");
        String dayPriceTail = obj.optString("everyPrice");

        return new GoodsExtra(position, tag, corner, unitPrice,originPrice, vipPrice, price, price2,
                roleName, topUnitPrice, payWay, none, dayPriceTail);
    }

    /**
     * Skips non-object elements, so indexes in the result may not match the source array.
     */
    private final List<VipOrder> parseOrderList(JSONArray items) {
        if (items == null) {
            return CollectionsKt.emptyList();
        } else {
            List orderList = new ArrayList();
            int index = 0;

            for (int len = items.length(); index < len; ++index) {
                JSONObject item = items.optJSONObject(index);
                if (item != null) {
                    orderList.add(this.parseOrder(item));
                }
            }

            return orderList;
        }
    }

    /**
     * Missing numbers read as 0 and missing strings as "". goodsName, channelId and price are read
     * inline into the constructor.
     */
    private final VipOrder parseOrder(JSONObject obj) {
        String userId = obj.optString("userId");
        String orderId = obj.optString("orderId");
        int orderStatus = obj.optInt("orderStatus");
        long payTime = obj.optLong("payTime");
        long startTime = obj.optLong("startTime");
        long endTime = obj.optLong("endTime");
        return new VipOrder(userId, orderId, orderStatus, payTime, startTime, endTime, obj.optString("goodsName"), obj.optString("channelId"), obj.optString("price"));
    }
}
