package org.melberio.stub;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.welbetra.support.CryptoUtil;
import org.welbetra.support.HashUtil;

/**
 * Stand-in for the account server (it can't be had). It listens on 127.0.0.1 at the port of the
 * a_global.prop "host" the app reads, answers the form posts of the account SDK under
 * {host}user/... as its parsers expect ({"error_code":0,"error_msg":"","data":{...}}, login
 * cookies as Set-Cookie psu/psf) and keeps the accounts it made:
 * user/login computes the account from the form (account_type 9: the WeChat code, 8: nationcode +
 * mobile, 3/14/15: the token or code, 11: a new guest per client random "cr"). A phone number
 * (8) signs in in two steps: the number gets a pending session and a code texted to it (kept in
 * sentCodes, the phone's inbox); then that code with the pending session's cookie signs the
 * account in; a wrong code leaves the session pending. user/logout ends
 * the session of the Cookie psu, user/deregister deletes that session's account,
 * user/retrive_cookie renews psf. Requests without a live session get error_code 40005. Every
 * request carries the SDK's signed device queries, p (the app's query) and m (the device ids), each
 * Base64 of "query&sign=..." as org.welbetra.support.CryptoUtil signs it with the app's key
 * (HashUtil.getKey); a request whose p or m does not verify gets error_code 40002.
 */
public final class AccountServer {
    /** supa_no of each account made, the deleted ones removed. */
    public final Map<String, JSONObject> accounts = Collections.synchronizedMap(new HashMap<>());
    /** One line "path account_type" per request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The last code texted to each phone number (nationcode + mobile). */
    public final Map<String, String> sentCodes = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, String> pending = Collections.synchronizedMap(new HashMap<>());
    private final java.util.Random random = new java.util.Random();
    private final HttpServer server;

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port of the a_global.prop host in the app's assets. */
    public static AccountServer start(Context context) throws IOException {
        Properties props = new Properties();
        try (InputStream in = context.getAssets().open("a_global.prop")) {
            props.load(in);
        }
        return new AccountServer(URI.create(props.getProperty("host")).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(readAll(ex.getRequestBody()));
        String path = ex.getRequestURI().getPath();
        String action = path.substring(path.indexOf("user/") + 5);
        requests.add(action + " " + form.get("account_type"));
        String sid = cookie(ex, "psu");
        String supa = sessions.get(sid);
        JSONObject reply = new JSONObject();
        try {
            String unsigned = unsignedQuery(form);
            switch (unsigned != null ? "unsigned" : action) {
                case "unsigned":
                    reply.put("error_code", 40002).put("error_msg", "bad sign of " + unsigned);
                    break;
                case "login":
                case "bind":
                    String phone = pending.get(sid == null ? "" : sid);
                    reply = login(ex, form, phone);
                    if (phone != null && reply.getInt("error_code") == 0) {
                        pending.remove(sid);
                    }
                    break;
                case "logout":
                    sessions.values().removeAll(Collections.singleton(supa));
                    reply.put("error_code", 0).put("error_msg", "").put("data", "");
                    break;
                case "deregister":
                    if (supa == null) {
                        reply.put("error_code", 40005).put("error_msg", "not signed in");
                    } else {
                        accounts.remove(supa);
                        sessions.values().removeAll(Collections.singleton(supa));
                        reply.put("error_code", 0).put("error_msg", "").put("data", "");
                    }
                    break;
                case "retrive_cookie":
                    if (supa == null) {
                        reply.put("error_code", 40005).put("error_msg", "not signed in");
                    } else {
                        ex.getResponseHeaders().add("Set-Cookie", "psf=" + hash("psf" + supa + System.nanoTime()));
                        reply.put("error_code", 0).put("error_msg", "").put("data", accounts.get(supa));
                    }
                    break;
                default:
                    ex.sendResponseHeaders(404, -1);
                    ex.close();
                    return;
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject login(HttpExchange ex, Map<String, String> form, String pendingPhone) throws Exception {
        String type = form.get("account_type");
        String identity;
        boolean textCode = false;
        switch (type == null ? "" : type) {
            case "9":
            case "12":
                identity = form.get("code");
                break;
            case "8":
                if (form.get("mobile") != null) {
                    identity = form.get("nationcode") + form.get("mobile");
                    textCode = true;
                } else if (pendingPhone != null && form.get("code") != null
                        && form.get("code").equals(sentCodes.get(pendingPhone))) {
                    identity = pendingPhone;
                } else {
                    return new JSONObject().put("error_code", 40010).put("error_msg", "wrong code");
                }
                break;
            case "3":
            case "15":
                identity = form.get("access_token");
                break;
            case "14":
                identity = form.get("auth_code");
                break;
            case "11":
                identity = "guest" + form.get("cr");
                break;
            default:
                identity = form.get("email");
        }
        JSONObject reply = new JSONObject();
        if (identity == null || identity.isEmpty()) {
            return reply.put("error_code", 40001).put("error_msg", "account_type " + type + " without credential");
        }
        String supa = hash(type + ":" + identity).substring(0, 16);
        JSONObject account = accounts.get(supa);
        boolean newUser = account == null;
        if (newUser) {
            account = new JSONObject()
                    .put("supa_no", supa)
                    .put("uid", String.valueOf(Long.parseLong(supa.substring(0, 8), 16)))
                    .put("nickname", "user" + supa.substring(0, 6))
                    .put("upic", "https://img.example/avatar/" + supa + ".png")
                    .put("sex", "0")
                    .put("account_type", Integer.parseInt(type));
            accounts.put(supa, account);
        }
        String sid = hash("psu" + supa + System.nanoTime());
        if (textCode) {
            sentCodes.put(identity, String.format("%06d", random.nextInt(1000000)));
            pending.put(sid, identity);
        } else {
            sessions.put(sid, supa);
        }
        ex.getResponseHeaders().add("Set-Cookie", "psu=" + sid + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "psf=" + hash("psf" + sid) + "; Path=/");
        JSONObject data = new JSONObject(account.toString())
                .put("new_user", newUser ? 1 : 0)
                .put("key", hash("key" + sid).substring(0, 16));
        if (form.get("access_token") != null) {
            data.put("access_token", form.get("access_token"));
        }
        return reply.put("error_code", 0).put("error_msg", "").put("data", data);
    }

    /** "p" or "m" when that query is missing (m may be left out) or its sign does not verify. */
    private static String unsignedQuery(Map<String, String> form) {
        for (String name : new String[]{"p", "m"}) {
            String value = form.get(name);
            if (value == null ? name.equals("p") : !signed(URLDecoder.decode(value, StandardCharsets.UTF_8))) {
                return name;
            }
        }
        return null;
    }

    private static boolean signed(String encoded) {
        String text = new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        int at = text.lastIndexOf("&sign=");
        return at >= 0 && CryptoUtil.sign(text.substring(0, at), HashUtil.getKey()).equals(text);
    }

    private static String cookie(HttpExchange ex, String name) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
