/*
 * Collects optional show-event fields through public fields and chained setters, then builds a
 * Bundle for a fixed event name and id. Only non-empty strings and non-null integers are added, so
 * an unset field produces no key at all.
 */
package org.synovan.show.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.text.TextUtils;

/**
 * @description: 展示参数Builder
 */
public class AdConfigBuilder extends AdConfig {
    @NonNull
    @Override
    public String getEventName() {
        return "XALEX_SHOW";
    }

    @Override
    public int getEventId() {
        return 67240565;
    }

    @Override
    @NonNull
    public Bundle getParams() {
        // A new Bundle on each call, so each toEvent() gets the field values as they are at that
        // moment.
        Bundle bundle = new Bundle();

        // TextUtils.isEmpty is true for both null and an empty string, so a field set to an empty
        // string is left out just like an unset one.
        if (!TextUtils.isEmpty(flag)) {
            bundle.putString("flag_s", flag);
        }
        if (!TextUtils.isEmpty(text)) {
            bundle.putString("text_s", text);
        }
        if (!TextUtils.isEmpty(fromSource)) {
            bundle.putString("from_source_s", fromSource);
        }
        if (!TextUtils.isEmpty(type)) {
            bundle.putString("type_s", type);
        }
        if (!TextUtils.isEmpty(name)) {
            bundle.putString("name_s", name);
        }
        if (!TextUtils.isEmpty(animation)) {
            bundle.putString("animation_s", animation);
        }
        if (!TextUtils.isEmpty(container)) {
            bundle.putString("container_s", container);
        }
        if (!TextUtils.isEmpty(style)) {
            bundle.putString("style_s", style);
        }
        if (duration != null) {
            // The Integer is unboxed here; the null check above is what keeps this from throwing.
            bundle.putInt("duration_l", duration);
        }
        if (interval != null) {
            bundle.putInt("interval_l", interval);
        }

        return bundle;
    }

    /**
     * interval, style, text and fromSource have no setters and can only be set through their
     * public fields.
     */
    @Nullable
    public String type;

    @Nullable
    public String name;

    @Nullable
    public String container;

    @Nullable
    public String flag;

    @Nullable
    public Integer interval;

    @Nullable
    public Integer duration;

    @Nullable
    public String style;

    @Nullable
    public String text;

    @Nullable
    public String animation;

    @Nullable
    public String fromSource;

    /**
     * Each setter returns this, so calls can be chained before toEvent().
     */
    public AdConfigBuilder setFlag(@Nullable String flag) {
        this.flag = flag;
        return this;
    }

    public AdConfigBuilder setDuration(@Nullable Integer duration) {
        this.duration = duration;
        return this;
    }

    public AdConfigBuilder setAnimation(@Nullable String animation) {
        this.animation = animation;
        return this;
    }

    public AdConfigBuilder setContainer(@Nullable String container) {
        this.container = container;
        return this;
    }

    public AdConfigBuilder() {
    }

    public AdConfigBuilder setType(@Nullable String type) {
        this.type = type;
        return this;
    }

    public AdConfigBuilder setName(@Nullable String name) {
        this.name = name;
        return this;
    }
}
