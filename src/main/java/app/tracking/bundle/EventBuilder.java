package app.tracking.bundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Builders describe one event kind, and build() turns the current field values into an Event.
 */
public abstract class EventBuilder {

    /**
     * 获取 Event ID
     *
     * @return Event ID
     */
    public abstract int getEventId();

    /**
     * 获取 Event 类型
     *
     * @return Event 类型
     */
    @NonNull
    public abstract String getCategory();

    /**
     * 构建埋点数据包
     *
     * @return bundle 事件包
     */
    @NonNull
    public abstract Bundle buildBundle();

    /**
     * 执行该 Builder 并返回构建产物。
     *
     * @return 从当前的 builder 中执行生成的 Event
     */
    public final Event build() {
        // The bundle is captured once here, so setter calls made after build() do not change an
        // Event already built.
        final Bundle bundle = buildBundle();

        // The anonymous event keeps a reference to this builder, and id and category are read from
        // it each time they are asked for.
        return new AbstractEvent(bundle) {
            @Override
            public int getEventId() {
                return EventBuilder.this.getEventId();
            }

            @NonNull
            @Override
            public String getCategory() {
                return EventBuilder.this.getCategory();
            }
        };
    }
}
