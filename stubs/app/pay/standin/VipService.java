package app.pay.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pay.sdk.util.JsonSerializer;

/**
 * Stands in for the VIP service (iap-api), the VIP H5 page and the refund H5 page, which can't be
 * had, on 127.0.0.1. It checks each request's signature and signs its replies the way the client
 * does (app.pay.sdk.util.JsonSerializer with the app's sign key) and keeps orders in memory: an
 * order is placed unpaid, turns paid only when the pay provider's notify call says so, and a paid
 * order can be asked to be refunded. Replies are {code, message, data}; code 1 is success.
 */
public final class VipService {
    private static final long DAY = 86_400_000L;
    /** The page side of the bridge: calls go out through _nativeWindow, answers come back here. */
    static final String BRIDGE = """
            <!doctype html><meta charset="utf-8"><script>
            var JS_BRIDGE = {cbs: {}, n: 0,
              exec: function (p, a, args, cb) { var id = p + "." + a + "." + (++this.n); this.cbs[id] = cb;
                return window._nativeWindow.exec(p, a, JSON.stringify(args || {}), id); },
              callbackFromNative: function (id, ok, code, msg, keep) { var cb = this.cbs[id]; if (!keep) delete this.cbs[id];
                if (cb) cb(ok, JSON.parse(msg[0])); },
              onMessageFromNative: function (m) {}};
            var JS_BRIDGE_PLUGINS = {Base: {listenCustomAction: function (action, args) { onAction(action, args); }}};
            function show(t) { document.getElementById("msg").textContent = t; }
            </script>
            """;
    static final String VIP_PAGE = """
            <script>
            function load() { window._nativeWindow.init();
              JS_BRIDGE.exec("IAP", "godsList", {}, function (ok, r) { if (!ok) { show(r.msg); return; }
                var html = ""; JSON.parse(r.data.list).forEach(function (g) { g.goods.forEach(function (i) {
                  html += "<p>" + i.goodsName + " ¥" + i.price + " <button onclick=\"buy('" + i.goodsId + "',43)\">微信</button>"
                    + "<button onclick=\"buy('" + i.goodsId + "',42)\">支付宝</button></p>"; }); });
                document.getElementById("goods").innerHTML = html; }); }
            function buy(id, channel) { JS_BRIDGE.exec("IAP", "buyGoods", {goods_id: id, pay_channel: channel}); }
            function closePage() { JS_BRIDGE.exec("IAP", "customMethod", {action: "directClose", args: {}}); }
            function onAction(action, args) {}
            </script>
            <body onload="load()"><a onclick="closePage()">×</a><div id="goods"></div><p id="msg"></p></body>
            """;
    static final String REFUND_PAGE = """
            <script>
            var orders = [];
            function load() { window._nativeWindow.init(); JS_BRIDGE.exec("BasePlugin", "init_success_task", {}); }
            function onAction(action, args) {
              if (action == "action_to_js_order_list") { orders = JSON.parse(args.orderList); var html = "";
                orders.forEach(function (o) { html += "<p>" + o.goodsName + " " + o.orderId
                  + " <button onclick=\"submit('" + o.orderId + "')\">申请退款</button></p>"; });
                document.getElementById("orders").innerHTML = html; }
              if (action == "action_to_js_refund_state") show(args.refund ? "退款申请已提交" : "退款申请失败");
            }
            function submit(id) { JS_BRIDGE.exec("BasePlugin", "js_submit", {params: {orderId: id,
              userName: document.getElementById("name").value, phone: document.getElementById("phone").value,
              reason: 1, productName: document.title, suggest: ""}}); }
            </script>
            <body onload="load()"><input id="name"><input id="phone"><div id="orders"></div><p id="msg"></p>
            <a onclick="JS_BRIDGE.exec('BasePlugin','on_loadmore',{})">更多</a></body>
            """;
    private final HttpServer server;
    private final String signKey;
    private final String equityName;
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private int nextOrder = 1;

    public VipService(int port, String signKey, String equityName) throws Exception {
        this.signKey = signKey;
        this.equityName = equityName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                String page = path.endsWith("/vip.html") ? VIP_PAGE : path.endsWith("/refund.html") ? REFUND_PAGE : null;
                if (page == null) send(ex, 404, "text/plain", "not found");
                else send(ex, 200, "text/html; charset=utf-8", BRIDGE + page);
                return;
            }
            JSONObject body = new JSONObject(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            Object data;
            if (path.endsWith("/stream/v2/goods")) data = goods();
            else if (path.endsWith("/stream/v2/buy") || path.endsWith("/stream/cycle/buy")) data = buy(body, ex);
            else if (path.contains("/stream/v3/has/")) data = has(body, tail(path));
            else if (path.endsWith("/stream/v1/orderList/")) data = orderList(body);
            else if (path.contains("/stream/v2/refund/")) data = refund(body, tail(path));
            else if (path.endsWith("/notify/alipay")) data = notifyPaid(body);
            else { reply(ex, 404, "no such path", null); return; }
            if (data == null) reply(ex, 40001, "signature mismatch", null);
            else reply(ex, 1, "ok", data);
        } catch (Exception e) {
            try { reply(ex, 500, String.valueOf(e), null); } catch (Exception ignored) { }
        }
    }

    private JSONArray goods() throws Exception {
        JSONArray goods = new JSONArray()
                .put(item("g_month", "连续包月", "25", 31, "1"))
                .put(item("g_year", "年度会员", "198", 365, "0"));
        return new JSONArray().put(new JSONObject().put("equityId", "e1").put("equityName", equityName).put("goods", goods));
    }

    private JSONObject item(String id, String name, String price, int days, String payMode) throws Exception {
        return new JSONObject().put("equityId", "e1").put("goodsId", id).put("goodsName", name).put("price", price)
                .put("oriPrice", price).put("disPrice", price).put("days", days).put("flags", new JSONArray()).put("images", new JSONArray())
                .put("extra", new JSONObject().put("payMode", payMode).put("bindGoodsId", "").put("unitPrice", price));
    }

    private JSONObject buy(JSONObject body, HttpExchange ex) throws Exception {
        if (!signed(body, null, "appId", "userId", "channelId", "goodsId", "timestamp", "cycleGoodsId")) return null;
        JSONObject item = null;
        JSONArray all = goods().getJSONObject(0).getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("goodsId").equals(body.optString("goodsId"))) item = all.getJSONObject(i);
        }
        if (item == null) return new JSONObject();
        String orderId = "O" + (nextOrder++);
        orders.put(orderId, new JSONObject().put("userId", body.getString("userId")).put("orderId", orderId).put("orderStatus", 0)
                .put("goodsName", item.getString("goodsName")).put("price", item.getString("price"))
                .put("channelId", body.getString("channelId")).put("days", item.getInt("days"))
                .put("payTime", 0).put("startTime", 0).put("endTime", 0));
        String prepayId = "43".equals(body.getString("channelId")) ? "wx" + orderId
                : "app_id=2021000000000001&out_trade_no=" + orderId + "&total_amount=" + item.getString("price")
                + "&subject=" + URLEncoder.encode(item.getString("goodsName"), "UTF-8")
                + "&notify_url=" + URLEncoder.encode("http://127.0.0.1:" + server.getAddress().getPort() + "/notify/alipay", "UTF-8")
                + "&sign_type=RSA2&sign=" + JsonSerializer.sign(Map.of("out_trade_no", orderId), signKey);
        return signedReply(new JSONObject().put("prepayid", prepayId), "prepayid");
    }

    private JSONObject has(JSONObject body, String userId) throws Exception {
        if (!signed(body, null, "appId", "timestamp")) return null;
        long end = endTime(userId);
        return signedReply(new JSONObject().put("has", end > System.currentTimeMillis() ? 1 : 0).put("endTime", end), "has", "endTime");
    }

    /** Whether the user holds VIP now, from the paid orders the "has" answer reads. */
    public synchronized boolean hasVip(String userId) throws Exception {
        return endTime(userId) > System.currentTimeMillis();
    }

    private long endTime(String userId) throws Exception {
        long end = 0;
        for (JSONObject o : orders.values()) {
            if (o.getString("userId").equals(userId) && o.getInt("orderStatus") == 1) end = Math.max(end, o.getLong("endTime"));
        }
        return end;
    }

    private JSONObject orderList(JSONObject body) throws Exception {
        if (!signed(body, null, "equityId", "timestamp", "appId", "userId", "page", "pageSize")) return null;
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (o.getString("userId").equals(body.getString("userId")) && o.getInt("orderStatus") != 0) mine.add(o);
        }
        int size = body.getInt("pageSize"), from = (body.getInt("page") - 1) * size;
        JSONArray items = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, mine.size()); i++) items.put(mine.get(i));
        return signedReply(new JSONObject().put("items", items).put("isEnd", from + size >= mine.size()), "isEnd");
    }

    private JSONObject refund(JSONObject body, String userId) throws Exception {
        if (!signed(body, userId, "timestamp", "appId")) return null;
        JSONObject o = orders.get(body.optString("orderId"));
        boolean ok = o != null && o.getString("userId").equals(userId) && o.getInt("orderStatus") == 1;
        if (ok) o.put("orderStatus", 2);
        return new JSONObject().put("orderId", body.optString("orderId")).put("refundResult", ok)
                .put("timestamp", System.currentTimeMillis()).put("signature", "");
    }

    /** The pay provider's notify call: marks the order paid from now for its days. */
    private JSONObject notifyPaid(JSONObject body) throws Exception {
        JSONObject o = orders.get(body.optString("out_trade_no"));
        if (o == null || !"TRADE_SUCCESS".equals(body.optString("trade_status"))) return new JSONObject().put("paid", false);
        long now = System.currentTimeMillis();
        o.put("orderStatus", 1).put("payTime", now).put("startTime", now).put("endTime", now + o.getInt("days") * DAY);
        return new JSONObject().put("paid", true);
    }

    private boolean signed(JSONObject body, String userId, String... keys) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String k : keys) fields.put(k, String.valueOf(body.opt(k)));
        if (userId != null) fields.put("userId", userId);
        return JsonSerializer.verify(fields, signKey, body.optString("signature"));
    }

    private JSONObject signedReply(JSONObject data, String... keys) throws Exception {
        data.put("timestamp", System.currentTimeMillis());
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("timestamp", String.valueOf(data.getLong("timestamp")));
        for (String k : keys) fields.put(k, String.valueOf(data.get(k)));
        return data.put("signature", JsonSerializer.sign(fields, signKey));
    }

    private static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void reply(HttpExchange ex, int code, String message, Object data) throws Exception {
        send(ex, 200, "application/json", new JSONObject().put("code", code).put("message", message).put("data", data == null ? JSONObject.NULL : data).toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws Exception {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
