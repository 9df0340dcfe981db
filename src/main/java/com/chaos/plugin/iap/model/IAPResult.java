package com.chaos.plugin.iap.model;

import org.json.JSONObject;

import java.util.Map;

/** One answer to the page: {"status": name, "msg": text, "data": {...}}. */
public final class IAPResult {
    private final IAPResultStatus status;
    private final String msg;
    private final Map<String, Object> data;

    private IAPResult(IAPResultStatus status, String msg, Map<String, Object> data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public static IAPResult success() { return new IAPResult(IAPResultStatus.SUCCESS, "", null); }

    public static IAPResult success(Map<String, Object> data) { return new IAPResult(IAPResultStatus.SUCCESS, "", data); }

    public static IAPResult fail(String msg) { return new IAPResult(IAPResultStatus.FAIL, msg, null); }

    public static IAPResult notSupport(String msg) { return new IAPResult(IAPResultStatus.NOT_SUPPORT, msg, null); }

    public static IAPResult notInstall(String msg) { return new IAPResult(IAPResultStatus.NOT_INSTALL, msg, null); }

    public IAPResultStatus getStatus() { return status; }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status.name());
            json.put("msg", msg);
            if (data != null) json.put("data", JSONObject.wrap(data));
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
