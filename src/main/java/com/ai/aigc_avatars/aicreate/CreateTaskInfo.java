/*
 * Holds the parameters of one AI creation task, built from the JSON object sent by Flutter or
 * filled in field by field through the no-argument constructor and setters. The helper receives it
 * when a task starts. It is Serializable, and its item list can be read and changed only through
 * getItems.
 */
package com.ai.aigc_avatars.aicreate;

import java.io.Serializable;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * AI创建任务参数
 */
public final class CreateTaskInfo implements Serializable {

    private int engineIndex;
    private String recordId;
    private String originPaintPath;
    private String originUrl;
    private String userInputWord;
    private String clipWord;
    /**
     * Null after the no-argument constructor, but always set by the JSON constructor, where a
     * missing key gives zero.
     */
    private Long wallpaperId;
    private String templateName;
    private String name;
    private int type;
    private int mode;
    /**
     * Final and returned directly by getItems, so changes made by callers go into this object's
     * own list.
     */
    private final java.util.ArrayList<String> items = new java.util.ArrayList<>();

    public CreateTaskInfo() {}

    @Override
    public String toString() {
        return super.toString();
    }

    @Nullable
    public final String getTemplateName() {
        return this.templateName;
    }

    public final void setTemplateName(@Nullable String t) {
        this.templateName = t;
    }

    @Nullable
    public final Long getWallpaperId() {
        return this.wallpaperId;
    }

    @Nullable
    public final String getOriginPaintPath() {
        return this.originPaintPath;
    }

    public final void setOriginPaintPath(@Nullable String t) {
        this.originPaintPath = t;
    }

    @Nullable
    public final String getClipWord() {
        return this.clipWord;
    }

    public final void setClipWord(@Nullable String t) {
        this.clipWord = t;
    }

    @Nullable
    public final String getUserInputWord() {
        return this.userInputWord;
    }

    public final void setUserInputWord(@Nullable String t) {
        this.userInputWord = t;
    }

    @Nullable
    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final void setOriginUrl(@Nullable String t) {
        this.originUrl = t;
    }

    @Nullable
    public final String getRecordId() {
        return this.recordId;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    public final int getType() {
        return this.type;
    }

    public final java.util.List<String> getItems() {
        return this.items;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final int getEngineIndex() {
        return this.engineIndex;
    }

    public final void setEngineIndex(int i) {
        this.engineIndex = i;
    }

    /**
     * Missing keys fall back to org.json's defaults, with zero for the numeric fields, rather than
     * failing. The engine index is read from the key enginIndex exactly as spelled.
     */
    public CreateTaskInfo(JSONObject json) {
        this();
        this.engineIndex = json.optInt("enginIndex");
        this.recordId = json.optString("recordId");
        this.originPaintPath = json.optString("originPaintPath");
        this.originUrl = json.optString("originUrl");
        this.userInputWord = json.optString("userInputWord");
        this.clipWord = json.optString("clipWord");
        this.wallpaperId = json.optLong("wallpaperId");
        this.templateName = json.optString("templateName");
        this.name = json.optString("name");
        this.type = json.optInt("type");
        this.mode = json.optInt("mode");
        org.json.JSONArray array = json.optJSONArray("items");
        // A missing or non-array items value leaves the list empty. Each element is converted with
        // optString, so {"items":["a",1]} gives the list a, 1.
        for (int i = 0; array != null && i < array.length(); i++) {
            this.items.add(array.optString(i));
        }
    }
}
