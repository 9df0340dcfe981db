/*
 * Gathers optional analytics fields through chained setters and turns them into a Bundle. Its keys
 * carry a type suffix: _s for strings and _l for numbers. The inherited build() calls buildBundle
 * once and wraps the result, so a value set after build() is not in that event. The event is sent
 * under the fixed id below. Only type, name, category and duration have setters here, so the other
 * private fields stay null and never reach a bundle.
 */
package app.tracking.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnalyticsEvent extends EventBuilder {

    @Nullable
    private String action;
    @Nullable
    private String category;
    @Nullable
    private String fromSource;
    @Nullable
    private String fromPosition;
    @Nullable
    private Integer fromPositionX;
    @Nullable
    private Integer fromPositionY;
    @Nullable
    private String container;
    @Nullable
    private Integer moduleId;
    @Nullable
    private String moduleName;
    @Nullable
    private String name;
    @Nullable
    private String packageName;
    @Nullable
    private String resultCode;
    @Nullable
    private String toDestination;
    @Nullable
    private String toPosition;
    @Nullable
    private Integer toPositionX;
    @Nullable
    private Integer toPositionY;
    @Nullable
    private String trigger;
    @Nullable
    private String type;
    @Nullable
    private String url;
    @Nullable
    private String style;
    @Nullable
    private Long duration;

    /**
     * Each setter stores the value and returns this so calls can chain. Passing null or an empty
     * string leaves the key out of the next bundle.
     */
    @NonNull
    public AnalyticsEvent type(@Nullable String value) {
        this.type = value;
        return this;
    }

    @NonNull
    public AnalyticsEvent name(@Nullable String value) {
        this.name = value;
        return this;
    }

    @NonNull
    public AnalyticsEvent category(@Nullable String value) {
        this.category = value;
        return this;
    }

    @NonNull
    public AnalyticsEvent duration(@Nullable Long value) {
        this.duration = value;
        return this;
    }

    // The names the pay pages call the four setters by.
    @NonNull
    public AnalyticsEvent setEventName(@Nullable String value) {
        // Writes the same field as name(), so whichever of the two runs last wins.
        return name(value);
    }

    @NonNull
    public AnalyticsEvent setDuration(@Nullable Long value) {
        // Same as duration(); it is kept under a second name for callers that use this naming.
        return duration(value);
    }

    @NonNull
    public AnalyticsEvent setResult(@Nullable String value) {
        // The result is stored in type, so it goes out under type_s, not result_code_s.
        return type(value);
    }

    @NonNull
    public AnalyticsEvent setError(@Nullable String value) {
        // The error is stored in category, so it goes out under category_s.
        return category(value);
    }

    @Override
    @NonNull
    public Bundle buildBundle() {
        // A new Bundle is made on each call, so every build() gets its own snapshot and later
        // setter calls cannot change an event already built.
        final Bundle bundle = new Bundle();
        // A string is added only when it is non-null and non-empty. For example, name("") followed
        // by build() gives a bundle with no name_s key.
        if (action != null && !action.isEmpty()) {
            bundle.putString("action_s", action);
        }

        if (category != null && !category.isEmpty()) {
            bundle.putString("category_s", category);
        }

        if (fromSource != null && !fromSource.isEmpty()) {
            bundle.putString("from_source_s", fromSource);
        }

        if (fromPosition != null && !fromPosition.isEmpty()) {
            bundle.putString("from_position_s", fromPosition);
        }

        // Integer fields are skipped only when null, so a value of 0 is still written.
        if (fromPositionX != null) {
            bundle.putInt("from_position_x_l", fromPositionX);
        }

        if (fromPositionY != null) {
            bundle.putInt("from_position_y_l", fromPositionY);
        }

        if (container != null && !container.isEmpty()) {
            bundle.putString("container_s", container);
        }

        if (moduleId != null) {
            bundle.putInt("module_id_l", moduleId);
        }

        if (moduleName != null && !moduleName.isEmpty()) {
            bundle.putString("module_name_s", moduleName);
        }

        if (name != null && !name.isEmpty()) {
            bundle.putString("name_s", name);
        }

        if (packageName != null && !packageName.isEmpty()) {
            bundle.putString("package_s", packageName);
        }

        if (resultCode != null && !resultCode.isEmpty()) {
            bundle.putString("result_code_s", resultCode);
        }

        if (toDestination != null && !toDestination.isEmpty()) {
            bundle.putString("to_destination_s", toDestination);
        }

        if (toPosition != null && !toPosition.isEmpty()) {
            bundle.putString("to_position_s", toPosition);
        }

        if (toPositionX != null) {
            bundle.putInt("to_position_x_l", toPositionX);
        }

        if (toPositionY != null) {
            bundle.putInt("to_position_y_l", toPositionY);
        }

        if (trigger != null && !trigger.isEmpty()) {
            bundle.putString("trigger_s", trigger);
        }

        if (type != null && !type.isEmpty()) {
            bundle.putString("type_s", type);
        }

        if (url != null && !url.isEmpty()) {
            bundle.putString("url_s", url);
        }

        if (style != null && !style.isEmpty()) {
            bundle.putString("style_s", style);
        }

        // Duration is written as a long. For example, setDuration(1500L) gives duration_l = 1500;
        // null leaves the key out.
        if (duration != null) {
            bundle.putLong("duration_l", duration);
        }

        return bundle;
    }

    @Override
    public int getEventId() {
        // Fixed id that AbstractEvent.send passes to the shared LogEvent with this bundle.
        return 67244405;
    }

    @NonNull
    @Override
    public String getCategory() {
        // Every AnalyticsEvent reports this same category, whatever the category field holds.
        return "XALEX_OPERATION";
    }

}
