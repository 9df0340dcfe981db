/*
 * Turns app-level tracking calls into Android Bundles of named parameters and hands each Bundle,
 * tagged with a fixed integer event id, to whatever callback app.tracking.sdk.Analytics exposes at
 * that moment. Each log method builds a fresh Bundle and writes the page name under name_s. It
 * then adds each other argument only when that argument is non-null, under a key whose suffix
 * mostly marks its type: _s for String, _l for Long, _d for Double. The $default methods take an
 * int bit mask that nulls out chosen arguments before delegating, and the WithDefaults methods
 * only forward to those. The class holds no state of its own, so whether an event is recorded
 * depends only on the callback being present when dispatchEvent runs.
 */
package app.analytics.events;

import kotlin.text.StringsKt;

public final class AnalyticsEvents {
    /**
     * Every log method in this class ends here, so this is the single point where an event leaves
     * the class; it passes eventId and the Bundle through unchanged.
     */
    public static final void dispatchEvent(final int eventId, final android.os.Bundle params) {
        // The callback is looked up again on every dispatch rather than cached, so a callback
        // registered or cleared later takes effect on the very next event.
        app.tracking.sdk.Analytics.ResultCallback cb = app.tracking.sdk.Analytics.getCallback();
        // With no callback set, the event and its Bundle are simply discarded: nothing is queued
        // or retried, and no exception is raised.
        if (cb != null) {
            cb.onResult(eventId, params);
        }
    }

    /**
     * Builds the parameters for event id 67244405 from up to seventeen values. Each nullable
     * argument maps to exactly one key, so passing null for an argument is the way to leave that
     * key out of the Bundle.
     */
    public static final void logNavigation(
        final String pageName,
        java.lang.String fromSource,
        java.lang.String category,
        java.lang.String fromPosition,
        java.lang.String toPosition,
        java.lang.String url,
        java.lang.String type,
        java.lang.String animation,
        java.lang.String resultCode,
        java.lang.String trigger,
        java.lang.String action,
        java.lang.String packageName,
        java.lang.String toDestination,
        java.lang.String container,
        java.lang.Long fromPositionX,
        java.lang.String flag,
        java.lang.String style
    ) {
        // A new Bundle is created on every call, so nothing from one event can leak into the next.
        android.os.Bundle parameters = new android.os.Bundle();
        // pageName is written without a null check, so the name_s key is present in the Bundle
        // even when pageName is null.
        parameters.putString("name_s", pageName);
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (category != null) {
            parameters.putString("category_s", category);
        }
        if (fromPosition != null) {
            parameters.putString("from_position_s", fromPosition);
        }
        if (toPosition != null) {
            parameters.putString("to_position_s", toPosition);
        }
        if (url != null) {
            parameters.putString("url_s", url);
        }
        if (animation != null) {
            parameters.putString("animation_s", animation);
        }
        if (type != null) {
            parameters.putString("type_s", type);
        }
        if (resultCode != null) {
            parameters.putString("result_code_s", resultCode);
        }
        if (trigger != null) {
            parameters.putString("trigger_s", trigger);
        }
        if (action != null) {
            parameters.putString("action_s", action);
        }
        if (packageName != null) {
            parameters.putString("package_s", packageName);
        }
        if (toDestination != null) {
            parameters.putString("to_destination_s", toDestination);
        }
        if (container != null) {
            parameters.putString("container_s", container);
        }
        // fromPositionX is a boxed Long; the null check must come first because putLong takes a
        // primitive long, and unboxing a null would throw NullPointerException.
        if (fromPositionX != null) {
            parameters.putLong("from_position_x_l", fromPositionX);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        if (style != null) {
            parameters.putString("style_s", style);
        }
        // The Bundle is handed off only after every optional key has been added, so the callback
        // sees the complete parameter set in a single call.
        dispatchEvent(67244405, parameters);
    }

    // Each set bit of the mask (from bit 1 upward) replaces the matching parameter with null.
    public static void logNavigation$default(
        java.lang.String pageName,
        java.lang.String fromSource,
        java.lang.String category,
        java.lang.String fromPosition,
        java.lang.String toPosition,
        java.lang.String url,
        java.lang.String type,
        java.lang.String animation,
        java.lang.String resultCode,
        java.lang.String trigger,
        java.lang.String action,
        java.lang.String packageName,
        java.lang.String toDestination,
        java.lang.String container,
        java.lang.Long fromPositionX,
        java.lang.String flag,
        java.lang.String style,
        int i,
        java.lang.Object obj
    ) {
        // Bit 0 (value 1) is never tested, so pageName always passes through unchanged; bit n, for
        // n from 1 to 16, nulls the nth optional argument. For example, a mask of 6 (2 plus 4)
        // drops fromSource and category and keeps everything else that is non-null.
        logNavigation(
            pageName,
            ((i & 2) != 0) ? null : fromSource,
            ((i & 4) != 0) ? null : category,
            ((i & 8) != 0) ? null : fromPosition,
            ((i & 16) != 0) ? null : toPosition,
            ((i & 32) != 0) ? null : url,
            ((i & 64) != 0) ? null : type,
            ((i & 128) != 0) ? null : animation,
            ((i & 256) != 0) ? null : resultCode,
            ((i & 512) != 0) ? null : trigger,
            ((i & 1024) != 0) ? null : action,
            ((i & 2048) != 0) ? null : packageName,
            ((i & 4096) != 0) ? null : toDestination,
            ((i & 8192) != 0) ? null : container,
            ((i & 16384) != 0) ? null : fromPositionX,
            ((i & 32768) != 0) ? null : flag,
            ((i & 65536) != 0) ? null : style
        );
    }

    /**
     * Records the navigation event with only the page name, the source and the category filled in;
     * every other navigation key is left out of the Bundle.
     */
    public static final void logNavigationShort(
        final String pageName,
        java.lang.String fromSource,
        java.lang.String category
    ) {
        // 131064 is 0x1FFF8, which has bits 3 through 16 set and bits 0 to 2 clear. Bits 1 and 2
        // are clear, so fromSource and category survive, while every argument from fromPosition
        // through style is forced to null. The event therefore carries at most name_s,
        // from_source_s and category_s.
        logNavigation$default(
            pageName, fromSource, category, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null
        );
    }

    /**
     * Sends event id 84036981. Its parameter order puts flag before parterId, while logCamera
     * takes parterId before flag, so positional callers switching between the two must swap those
     * arguments.
     */
    public static final void logContentClick(
        final String pageName,
        java.lang.String container,
        java.lang.String contentId,
        java.lang.String subClassId,
        java.lang.String position,
        java.lang.String fromSource,
        java.lang.String sessionId,
        java.lang.String categoryId,
        java.lang.String strategy,
        java.lang.String contentType,
        java.lang.String flag,
        java.lang.String parterId,
        java.lang.String type,
        java.lang.String style
    ) {
        // Only the Bundle keys matter to the receiver, not the order of the puts, because each key
        // here is distinct.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (container != null) {
            parameters.putString("container_s", container);
        }
        if (contentId != null) {
            parameters.putString("content_id_s", contentId);
        }
        if (subClassId != null) {
            parameters.putString("sub_class_id_s", subClassId);
        }
        if (position != null) {
            parameters.putString("position_s", position);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (sessionId != null) {
            parameters.putString("session_id_s", sessionId);
        }
        if (categoryId != null) {
            parameters.putString("category_id_s", categoryId);
        }
        if (strategy != null) {
            parameters.putString("strategy_s", strategy);
        }
        if (contentType != null) {
            parameters.putString("content_type_s", contentType);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        if (parterId != null) {
            parameters.putString("parter_id_s", parterId);
        }
        if (type != null) {
            parameters.putString("type_s", type);
        }
        if (style != null) {
            parameters.putString("style_s", style);
        }
        // Each log method uses its own fixed id, and this id differs from the one logCamera sends,
        // even though the two write the same set of keys.
        dispatchEvent(84036981, parameters);
    }

    /**
     * Writes the same thirteen keys as logContentClick but dispatches them under id 84037237
     * through dispatchEvent, not through any separate camera channel. Its argument order has
     * parterId before flag.
     */
    public static final void logCamera(
        final String pageName,
        java.lang.String container,
        java.lang.String contentId,
        java.lang.String subClassId,
        java.lang.String position,
        java.lang.String fromSource,
        java.lang.String sessionId,
        java.lang.String categoryId,
        java.lang.String strategy,
        java.lang.String contentType,
        java.lang.String parterId,
        java.lang.String flag,
        java.lang.String style
    ) {
        // A fresh Bundle per call, so values from an earlier camera event never carry over.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (container != null) {
            parameters.putString("container_s", container);
        }
        if (contentId != null) {
            parameters.putString("content_id_s", contentId);
        }
        if (subClassId != null) {
            parameters.putString("sub_class_id_s", subClassId);
        }
        if (position != null) {
            parameters.putString("position_s", position);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (sessionId != null) {
            parameters.putString("session_id_s", sessionId);
        }
        if (categoryId != null) {
            parameters.putString("category_id_s", categoryId);
        }
        if (strategy != null) {
            parameters.putString("strategy_s", strategy);
        }
        if (contentType != null) {
            parameters.putString("content_type_s", contentType);
        }
        if (parterId != null) {
            parameters.putString("parter_id_s", parterId);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        if (style != null) {
            parameters.putString("style_s", style);
        }
        // Like every other method here, this sends nothing unless the Analytics callback is set at
        // the moment of dispatch.
        dispatchEvent(84037237, parameters);
    }

    /**
     * Sends event id 67287925 with up to eleven optional keys besides name_s; container is the
     * last parameter here, unlike in logContentClick.
     */
    public static final void logContentView(
        final String pageName,
        java.lang.String contentId,
        java.lang.String contentType,
        java.lang.String categoryId,
        java.lang.String fromSource,
        java.lang.String strategy,
        java.lang.String subClassId,
        java.lang.String flag,
        java.lang.String toDestination,
        java.lang.String parterId,
        java.lang.String style,
        java.lang.String container
    ) {
        // name_s is again written unconditionally, so a null pageName still produces the key.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (contentId != null) {
            parameters.putString("content_id_s", contentId);
        }
        if (contentType != null) {
            parameters.putString("content_type_s", contentType);
        }
        if (categoryId != null) {
            parameters.putString("category_id_s", categoryId);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (strategy != null) {
            parameters.putString("strategy_s", strategy);
        }
        if (subClassId != null) {
            parameters.putString("sub_class_id_s", subClassId);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        if (toDestination != null) {
            parameters.putString("to_destination_s", toDestination);
        }
        if (parterId != null) {
            parameters.putString("parter_id_s", parterId);
        }
        if (style != null) {
            parameters.putString("style_s", style);
        }
        if (container != null) {
            parameters.putString("container_s", container);
        }
        // Dispatch happens after all optional keys are added, so the receiver gets the full Bundle
        // in one call.
        dispatchEvent(67287925, parameters);
    }

    // Each set bit of the mask (from bit 1 upward) replaces the matching parameter with null.
    public static void logContentView$default(
        java.lang.String pageName,
        java.lang.String contentId,
        java.lang.String contentType,
        java.lang.String categoryId,
        java.lang.String fromSource,
        java.lang.String strategy,
        java.lang.String subClassId,
        java.lang.String flag,
        java.lang.String toDestination,
        java.lang.String parterId,
        java.lang.String style,
        java.lang.String container,
        int i,
        java.lang.Object obj
    ) {
        // The mask bits follow the parameter order: 2 drops contentId, 4 drops contentType, and so
        // on up to 2048, which drops container; bit 0 is ignored, so pageName is kept.
        logContentView(
            pageName,
            ((i & 2) != 0) ? null : contentId,
            ((i & 4) != 0) ? null : contentType,
            ((i & 8) != 0) ? null : categoryId,
            ((i & 16) != 0) ? null : fromSource,
            ((i & 32) != 0) ? null : strategy,
            ((i & 64) != 0) ? null : subClassId,
            ((i & 128) != 0) ? null : flag,
            ((i & 256) != 0) ? null : toDestination,
            ((i & 512) != 0) ? null : parterId,
            ((i & 1024) != 0) ? null : style,
            ((i & 2048) != 0) ? null : container
        );
    }

    /**
     * Sends event id 67240565. duration and interval are boxed Longs stored with putLong, and
     * every other optional value is a String.
     */
    public static final void logMediaPlay(
        final String pageName,
        java.lang.String fromSource,
        java.lang.String type,
        java.lang.String text,
        java.lang.String animation,
        java.lang.String style,
        java.lang.Long duration,
        java.lang.String container,
        java.lang.String flag,
        java.lang.Long interval,
        java.lang.String contentId
    ) {
        // A new Bundle per call keeps successive media events independent.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (type != null) {
            parameters.putString("type_s", type);
        }
        if (text != null) {
            parameters.putString("text_s", text);
        }
        if (animation != null) {
            parameters.putString("animation_s", animation);
        }
        if (style != null) {
            parameters.putString("style_s", style);
        }
        // The null check must precede putLong, which takes a primitive long; unboxing a null Long
        // would throw NullPointerException.
        if (duration != null) {
            parameters.putLong("duration_l", duration);
        }
        if (container != null) {
            parameters.putString("container_s", container);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        // Same unboxing rule as for duration: a null interval simply leaves interval_l out of the
        // Bundle.
        if (interval != null) {
            parameters.putLong("interval_l", interval);
        }
        if (contentId != null) {
            parameters.putString("content_id_s", contentId);
        }
        dispatchEvent(67240565, parameters);
    }

    // Each set bit of the mask (from bit 1 upward) replaces the matching parameter with null.
    public static void logMediaPlay$default(
        java.lang.String pageName,
        java.lang.String fromSource,
        java.lang.String type,
        java.lang.String text,
        java.lang.String animation,
        java.lang.String style,
        java.lang.Long duration,
        java.lang.String container,
        java.lang.String flag,
        java.lang.Long interval,
        java.lang.String contentId,
        int i,
        java.lang.Object obj
    ) {
        // With eleven parameters, bits 1 through 10 (2 to 1024) are the meaningful ones; for
        // example, a mask of 64 drops duration and 512 drops interval.
        logMediaPlay(
            pageName,
            ((i & 2) != 0) ? null : fromSource,
            ((i & 4) != 0) ? null : type,
            ((i & 8) != 0) ? null : text,
            ((i & 16) != 0) ? null : animation,
            ((i & 32) != 0) ? null : style,
            ((i & 64) != 0) ? null : duration,
            ((i & 128) != 0) ? null : container,
            ((i & 256) != 0) ? null : flag,
            ((i & 512) != 0) ? null : interval,
            ((i & 1024) != 0) ? null : contentId
        );
    }

    /**
     * Sends event id 67251573 with eight optional String keys. Note that the keys are added in a
     * different order from the parameters, which has no effect on the result.
     */
    public static final void logTransition(
        final String pageName,
        java.lang.String fromSource,
        java.lang.String type,
        java.lang.String text,
        java.lang.String animation,
        java.lang.String style,
        java.lang.String container,
        java.lang.String flag,
        java.lang.String trigger
    ) {
        // A new Bundle per call, so no parameters carry over from one transition event to the
        // next.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        // style is added before fromSource here, but since each key is written at most once, the
        // order of the puts does not change the Bundle's contents.
        if (style != null) {
            parameters.putString("style_s", style);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (animation != null) {
            parameters.putString("animation_s", animation);
        }
        if (container != null) {
            parameters.putString("container_s", container);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        if (text != null) {
            parameters.putString("text_s", text);
        }
        if (type != null) {
            parameters.putString("type_s", type);
        }
        if (trigger != null) {
            parameters.putString("trigger_s", trigger);
        }
        // Dispatch is unconditional once the name has been written; unlike logSelection, this
        // method sends the event even when pageName is null or empty.
        dispatchEvent(67251573, parameters);
    }

    // Each set bit of the mask (from bit 1 upward) replaces the matching parameter with null.
    public static void logTransition$default(
        java.lang.String pageName,
        java.lang.String fromSource,
        java.lang.String type,
        java.lang.String text,
        java.lang.String animation,
        java.lang.String style,
        java.lang.String container,
        java.lang.String flag,
        java.lang.String trigger,
        int i,
        java.lang.Object obj
    ) {
        // Bits 2 through 256 map to fromSource through trigger in parameter order; a mask of 510
        // (bits 1 to 8) leaves only name_s in the Bundle.
        logTransition(
            pageName,
            ((i & 2) != 0) ? null : fromSource,
            ((i & 4) != 0) ? null : type,
            ((i & 8) != 0) ? null : text,
            ((i & 16) != 0) ? null : animation,
            ((i & 32) != 0) ? null : style,
            ((i & 64) != 0) ? null : container,
            ((i & 128) != 0) ? null : flag,
            ((i & 256) != 0) ? null : trigger
        );
    }

    /**
     * The only log method that validates its name first: a null, empty or whitespace-only pageName
     * such as "   " produces no event at all, and no callback call is made. Otherwise it sends id
     * 67262581.
     */
    public static final void logSelection(
        final String pageName,
        java.lang.String fromSource,
        java.lang.String category,
        java.lang.String type,
        java.lang.String text,
        java.lang.String url,
        java.lang.String style,
        java.lang.String animation,
        java.lang.String id,
        java.lang.String flag,
        java.lang.String container,
        java.lang.String packageName,
        java.lang.Integer selectionPosition,
        java.lang.String resultCode,
        java.lang.String position,
        java.lang.String toDestination,
        java.lang.String contentId
    ) {
        // Events without a usable name are dropped.
        if (!(pageName == null || StringsKt.isBlank(pageName))) {
            if (!(pageName.length() == 0)) {
                // The Bundle is built only after the name check passes, so a dropped event
                // allocates nothing.
                android.os.Bundle parameters = new android.os.Bundle();
                parameters.putString("name_s", pageName);
                if (fromSource != null) {
                    parameters.putString("from_source_s", fromSource);
                }
                if (category != null) {
                    parameters.putString("category_s", category);
                }
                if (type != null) {
                    parameters.putString("type_s", type);
                }
                if (text != null) {
                    parameters.putString("text_s", text);
                }
                if (url != null) {
                    parameters.putString("url_s", url);
                }
                if (style != null) {
                    parameters.putString("style_s", style);
                }
                if (animation != null) {
                    parameters.putString("animation_s", animation);
                }
                if (id != null) {
                    parameters.putString("id_s", id);
                }
                if (flag != null) {
                    parameters.putString("flag_s", flag);
                }
                if (container != null) {
                    parameters.putString("container_s", container);
                }
                if (packageName != null) {
                    parameters.putString("package_s", packageName);
                }
                // selectionPosition is a boxed Integer, and the null check guards the unboxing
                // before the call.
                if (selectionPosition != null) {
                    // Stored with putInt despite the _l suffix, so a reader of this Bundle must
                    // fetch it with getInt.
                    parameters.putInt("selection_position_l", selectionPosition);
                }
                if (resultCode != null) {
                    parameters.putString("result_code_s", resultCode);
                }
                if (position != null) {
                    parameters.putString("position_s", position);
                }
                if (toDestination != null) {
                    parameters.putString("to_destination_s", toDestination);
                }
                if (contentId != null) {
                    parameters.putString("content_id_s", contentId);
                }
                // Reached only for a name with at least one non-whitespace character.
                dispatchEvent(67262581, parameters);
            }
        }
    }

    // Each set bit of the mask (from bit 1 upward) replaces the matching parameter with null.
    public static void logSelection$default(
        java.lang.String pageName,
        java.lang.String fromSource,
        java.lang.String category,
        java.lang.String type,
        java.lang.String text,
        java.lang.String url,
        java.lang.String style,
        java.lang.String animation,
        java.lang.String id,
        java.lang.String flag,
        java.lang.String container,
        java.lang.String packageName,
        java.lang.Integer selectionPosition,
        java.lang.String resultCode,
        java.lang.String position,
        java.lang.String toDestination,
        java.lang.String contentId,
        int i,
        java.lang.Object obj
    ) {
        // Seventeen arguments use bits 1 through 16, from 2 for fromSource up to 65536 for
        // contentId; pageName is still kept, and logSelection then drops it if it is blank.
        logSelection(
            pageName,
            ((i & 2) != 0) ? null : fromSource,
            ((i & 4) != 0) ? null : category,
            ((i & 8) != 0) ? null : type,
            ((i & 16) != 0) ? null : text,
            ((i & 32) != 0) ? null : url,
            ((i & 64) != 0) ? null : style,
            ((i & 128) != 0) ? null : animation,
            ((i & 256) != 0) ? null : id,
            ((i & 512) != 0) ? null : flag,
            ((i & 1024) != 0) ? null : container,
            ((i & 2048) != 0) ? null : packageName,
            ((i & 4096) != 0) ? null : selectionPosition,
            ((i & 8192) != 0) ? null : resultCode,
            ((i & 16384) != 0) ? null : position,
            ((i & 32768) != 0) ? null : toDestination,
            ((i & 65536) != 0) ? null : contentId
        );
    }

    /**
     * Sends event id 84025205. It is the only payment method with a payShowName key, and it has no
     * payTypeSecondary, productId or amount parameters.
     */
    public static final void logPayGuide(
        final String pageName,
        java.lang.String payShowName,
        java.lang.String payCategory,
        java.lang.String payStyle,
        java.lang.String payType,
        java.lang.String fromSource,
        java.lang.String guideStyle,
        java.lang.String guideType,
        java.lang.String guideContainer,
        java.lang.String unitId,
        java.lang.String strategyId,
        java.lang.String guideClickName,
        java.lang.String flag
    ) {
        // A new Bundle per call keeps each guide event separate.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (payShowName != null) {
            parameters.putString("pay_show_name_s", payShowName);
        }
        if (payCategory != null) {
            parameters.putString("pay_category_s", payCategory);
        }
        if (payStyle != null) {
            parameters.putString("pay_style_s", payStyle);
        }
        if (payType != null) {
            parameters.putString("pay_type_s", payType);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (guideStyle != null) {
            parameters.putString("guide_style_s", guideStyle);
        }
        if (guideType != null) {
            parameters.putString("guide_type_s", guideType);
        }
        if (guideContainer != null) {
            parameters.putString("guide_container_s", guideContainer);
        }
        if (unitId != null) {
            parameters.putString("unit_id_s", unitId);
        }
        if (strategyId != null) {
            parameters.putString("strategy_id_s", strategyId);
        }
        if (guideClickName != null) {
            parameters.putString("guide_click_name_s", guideClickName);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        // Sent even if every optional argument is null, in which case the Bundle holds only
        // name_s.
        dispatchEvent(84025205, parameters);
    }

    /**
     * Sends event id 84024437. payType and payTypeSecondary both target the pay_type_s key, and
     * amount is the only Double in the payload.
     */
    public static final void logPayment(
        final String pageName,
        java.lang.String payCategory,
        java.lang.String payStyle,
        java.lang.String payType,
        java.lang.String fromSource,
        java.lang.String guideStyle,
        java.lang.String guideType,
        java.lang.String guideContainer,
        java.lang.String unitId,
        java.lang.String strategyId,
        java.lang.String guideClickName,
        java.lang.String flag,
        java.lang.String payTypeSecondary,
        java.lang.String productId,
        java.lang.Double amount
    ) {
        // name_s is written unconditionally, as in every method except logSelection.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (payCategory != null) {
            parameters.putString("pay_category_s", payCategory);
        }
        if (payStyle != null) {
            parameters.putString("pay_style_s", payStyle);
        }
        if (payType != null) {
            parameters.putString("pay_type_s", payType);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (guideStyle != null) {
            parameters.putString("guide_style_s", guideStyle);
        }
        if (guideType != null) {
            parameters.putString("guide_type_s", guideType);
        }
        if (guideContainer != null) {
            parameters.putString("guide_container_s", guideContainer);
        }
        if (unitId != null) {
            parameters.putString("unit_id_s", unitId);
        }
        if (strategyId != null) {
            parameters.putString("strategy_id_s", strategyId);
        }
        if (guideClickName != null) {
            parameters.putString("guide_click_name_s", guideClickName);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        // Writes the same pay_type_s key as payType earlier in this method, so when both are
        // non-null the later put wins. For example, payType "a" and payTypeSecondary "b" leave
        // pay_type_s set to "b".
        if (payTypeSecondary != null) {
            parameters.putString("pay_type_s", payTypeSecondary);
        }
        if (productId != null) {
            parameters.putString("product_id_s", productId);
        }
        // amount is a boxed Double; the null check prevents an unboxing NullPointerException, and
        // a null amount simply leaves out amount_d.
        if (amount != null) {
            parameters.putDouble("amount_d", amount);
        }
        dispatchEvent(84024437, parameters);
    }

    /**
     * Same keys as logPayment plus result_code_s, dispatched under id 84024693. pay_type_s again
     * ends up holding payTypeSecondary whenever that argument is non-null.
     */
    public static final void logPaymentResult(
        final String pageName,
        java.lang.String payCategory,
        java.lang.String payStyle,
        java.lang.String payType,
        java.lang.String fromSource,
        java.lang.String guideStyle,
        java.lang.String guideType,
        java.lang.String guideContainer,
        java.lang.String unitId,
        java.lang.String strategyId,
        java.lang.String guideClickName,
        java.lang.String flag,
        java.lang.String payTypeSecondary,
        java.lang.String resultCode,
        java.lang.String productId,
        java.lang.Double amount
    ) {
        // A fresh Bundle per call, so nothing from an earlier payment event reaches this one.
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("name_s", pageName);
        if (payCategory != null) {
            parameters.putString("pay_category_s", payCategory);
        }
        if (payStyle != null) {
            parameters.putString("pay_style_s", payStyle);
        }
        if (payType != null) {
            parameters.putString("pay_type_s", payType);
        }
        if (fromSource != null) {
            parameters.putString("from_source_s", fromSource);
        }
        if (guideStyle != null) {
            parameters.putString("guide_style_s", guideStyle);
        }
        if (guideType != null) {
            parameters.putString("guide_type_s", guideType);
        }
        if (guideContainer != null) {
            parameters.putString("guide_container_s", guideContainer);
        }
        if (unitId != null) {
            parameters.putString("unit_id_s", unitId);
        }
        if (strategyId != null) {
            parameters.putString("strategy_id_s", strategyId);
        }
        if (guideClickName != null) {
            parameters.putString("guide_click_name_s", guideClickName);
        }
        if (flag != null) {
            parameters.putString("flag_s", flag);
        }
        // This put comes after the payType put, so a non-null payTypeSecondary replaces whatever
        // value payType stored under pay_type_s.
        if (payTypeSecondary != null) {
            parameters.putString("pay_type_s", payTypeSecondary);
        }
        if (resultCode != null) {
            parameters.putString("result_code_s", resultCode);
        }
        if (productId != null) {
            parameters.putString("product_id_s", productId);
        }
        if (amount != null) {
            parameters.putDouble("amount_d", amount);
        }
        // Dispatched even when the result fields are null; the receiver then sees only the keys
        // that were supplied.
        dispatchEvent(84024693, parameters);
    }

    // The names callers use for the $default forms above.
    public static void logNavigationWithDefaults(String pageName, String fromSource, String category, String fromPosition, String toPosition, String url, String type, String animation, String resultCode, String trigger, String action, String packageName, String toDestination, String container, Long fromPositionX, String flag, String style, int i, Object obj) {
        // Passes every argument and the mask through unchanged to logNavigation$default, so the
        // events carry the navigation id 67244405.
        logNavigation$default(pageName, fromSource, category, fromPosition, toPosition, url, type, animation, resultCode, trigger, action, packageName, toDestination, container, fromPositionX, flag, style, i, obj);
    }
    /**
     * This overload shares its name with the navigation wrapper above, but its parameter list
     * matches logTransition, and Java selects between the two by argument count and types.
     */
    public static void logNavigationWithDefaults(String pageName, String fromSource, String type, String text, String animation, String style, String container, String flag, String trigger, int i, Object obj) {
        // Forwards to logTransition$default, so calls through this overload produce transition
        // events with id 67251573, not navigation events.
        logTransition$default(pageName, fromSource, type, text, animation, style, container, flag, trigger, i, obj);
    }
    /**
     * A pure pass-through to the media-play $default form; the mask bits have the same meaning
     * there.
     */
    public static void logMediaPlayWithDefaults(String pageName, String fromSource, String type, String text, String animation, String style, Long duration, String container, String flag, Long interval, String contentId, int i, Object obj) {
        // Because the mask is interpreted by logMediaPlay$default, bit 64 here drops duration and
        // bit 512 drops interval.
        logMediaPlay$default(pageName, fromSource, type, text, animation, style, duration, container, flag, interval, contentId, i, obj);
    }
    /**
     * Despite its name, this produces the selection event, id 67262581, including its blank-name
     * check.
     */
    public static void logClickWithDefaults(String pageName, String fromSource, String category, String type, String text, String url, String style, String animation, String id, String flag, String container, String packageName, Integer selectionPosition, String resultCode, String position, String toDestination, String contentId, int i, Object obj) {
        // A blank pageName passed here is dropped silently inside logSelection, after the mask has
        // been applied.
        logSelection$default(pageName, fromSource, category, type, text, url, style, animation, id, flag, container, packageName, selectionPosition, resultCode, position, toDestination, contentId, i, obj);
    }
    /**
     * Has the same parameters and the same target as the first logNavigationWithDefaults, so both
     * produce identical navigation events.
     */
    public static void logResultWithDefaults(String pageName, String fromSource, String category, String fromPosition, String toPosition, String url, String type, String animation, String resultCode, String trigger, String action, String packageName, String toDestination, String container, Long fromPositionX, String flag, String style, int i, Object obj) {
        // Forwards to logNavigation$default unchanged, so the resultCode argument ends up under
        // result_code_s in a navigation event.
        logNavigation$default(pageName, fromSource, category, fromPosition, toPosition, url, type, animation, resultCode, trigger, action, packageName, toDestination, container, fromPositionX, flag, style, i, obj);
    }
}
