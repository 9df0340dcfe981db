/*
 * Decides whether the user counts as natural or unnatural and delivers that answer to queued
 * callbacks. query registers a callback and picks a value from a feature flag, a stored value, the
 * store source or a default. It then marks the result as reported in shared preferences and
 * invokes and removes every queued callback. When no known value comes out, a main-looper message
 * retries query 500 ms later with no new callback. The preferences cache and the callback list are
 * shared by all calls and guarded by locks.
 */
package com.ai.aigc_avatars.attribution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ai.aigc_avatars.FornaxGate;
import com.ai.aigc_avatars.FornaxGate.StoreSource;
import com.ai.aigc_avatars.bridge.FeatureFlag;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.zenvenix.core.SdkFacade;
import org.loki.config.LokiConfig;

public final class AttributionQueryer {
    public static final AttributionQueryer INSTANCE = new AttributionQueryer();

    public enum Attribution {
        UNNATURAL(0),
        NATURAL(1);

        private final int value;
        Attribution(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    /**
     * Elapsed-realtime mark of when attribution started; null until query runs with no saved
     * AttrState, or until the feature-flag path sets it.
     */
    private static Long attrStartTimeMillis;
    private static volatile SharedPreferences prefsCache;

    /**
     * Message 100 re-runs query with the app context and no callback, so callbacks queued earlier
     * are served once a value is known.
     */
    private static final Handler handler =
            new Handler(Looper.getMainLooper(), msg -> {
                if (msg.what == 100) {
                    INSTANCE.query(SdkFacade.getContext(), null);
                }
                return true;
            });

    private static final Lazy callbacksLazy =
            LazyKt.lazy(
                    AttributionQueryer$1.INSTANCE
            );

    private AttributionQueryer() {}

    @SuppressLint("RestrictedApi")
    private void verifyStartTime(Attribution attr) {
        elapsedRealtime();
        Number number = attrStartTimeMillis;
        // Callers must set attrStartTimeMillis first, and query does so before each call; a null
        // here throws IllegalStateException.
        if (number == null) {
            throw new IllegalStateException("attrStartTimeMillis is null.".toString());
        }
        number.longValue();
    }

    private boolean isAttrSaved(Context context) {
        return getPrefs(context).getBoolean("AttrState", false);
    }

    private SharedPreferences getPrefs(Context context) {
        // Double-checked locking on the volatile field opens the preferences file at most once,
        // and the application context keeps the cache from holding an activity.
        if (prefsCache == null) {
            synchronized (this) {
                if (prefsCache == null) {
                    prefsCache = context.getApplicationContext()
                            .getSharedPreferences("UserAttribution", Context.MODE_PRIVATE);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        SharedPreferences preferences = prefsCache;
        Intrinsics.checkNotNull(preferences);
        return preferences;
    }

    private Attribution resolveAttribution(Context context) {
        // Only APP_STORE yields NATURAL; the other sources return null, so resolveAttrValue falls
        // back to the configured default.
        StoreSource getConfig = FornaxGate.INSTANCE.getStoreSource(context);
        Attribution attribution;
        switch (getConfig) {
            case APP_STORE:
                attribution = Attribution.NATURAL;
                break;
            case NON_APP_STORE:
            case UNKNOWN:
                attribution = null;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return attribution;
    }

    private List<Function1<Attribution, Unit>> getCallbacks() {
        return (List<Function1<Attribution, Unit>>) callbacksLazy.getValue();
    }

    private void setAttrSaved(Context context, boolean state) {
        getPrefs(context).edit().putBoolean("AttrState", state).apply();
    }

    private int resolveAttrValue(Context context) {
        Attribution attr = resolveAttribution(context);
        // Example: store source UNKNOWN gives null, so the result is whatever
        // LokiConfig.getDefaultAttribution returns, which query may not match to either constant.
        return attr != null ? attr.getValue()
                : LokiConfig.getDefaultAttribution();
    }

    private long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // ======================= Public API =======================

    public void query(Context context, Function1<? super Attribution, Unit> callback) {
        // Records the start time only on the first query before AttrState is saved, so later
        // retries keep the original mark.
        if (!isAttrSaved(context) && attrStartTimeMillis == null) {
            attrStartTimeMillis = elapsedRealtime();
        }

        // The list itself is the lock for both adding and draining callbacks.
        synchronized (getCallbacks()) {
            if (callback != null) {
                INSTANCE.getCallbacks().add((Function1<Attribution, Unit>) callback);
            }
            Unit unit = Unit.INSTANCE;
        }

        // With the flag on, the user is treated as unnatural without consulting stored or
        // store-source values.
        if (FeatureFlag.isEnabled()) {
            attrStartTimeMillis = elapsedRealtime();
            setAttrSaved(context, true);
            verifyStartTime(Attribution.UNNATURAL);

            synchronized (getCallbacks()) {
                Iterator<Function1<Attribution, Unit>> iterator = INSTANCE.getCallbacks().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(Attribution.UNNATURAL);
                    iterator.remove();
                }
                Unit unit = Unit.INSTANCE;
            }
            return;
        }

        // A value saved by saveAttribution wins; the -1 default for nothing stored falls through
        // to the store-source check.
        Attribution saved = getAttribution(context);
        int value = (saved != null)
                ? saved.getValue()
                : resolveAttrValue(context);

        if (value == Attribution.UNNATURAL.getValue()) {
            // AttrState is written once, so verifyStartTime runs only for the first resolved
            // result.
            if (!isAttrSaved(context)) {
                setAttrSaved(context, true);
                verifyStartTime(Attribution.UNNATURAL);
            }

            synchronized (getCallbacks()) {
                Iterator<Function1<Attribution, Unit>> iterator = INSTANCE.getCallbacks().iterator();
                // Each callback is invoked once and then removed, so a later query does not notify
                // it again.
                while (iterator.hasNext()) {
                    iterator.next().invoke(Attribution.UNNATURAL);
                    iterator.remove();
                }
                Unit unit = Unit.INSTANCE;
            }

        } else if (value == Attribution.NATURAL.getValue()) {
            if (!isAttrSaved(context)) {
                setAttrSaved(context, true);
                verifyStartTime(Attribution.NATURAL);
            }

            synchronized (getCallbacks()) {
                Iterator<Function1<Attribution, Unit>> iterator = INSTANCE.getCallbacks().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(Attribution.NATURAL);
                    iterator.remove();
                }
                Unit unit = Unit.INSTANCE;
            }

        } else {
            // Attribution not known yet: query again shortly.
            handler.removeMessages(100);
            // The removal just before this keeps at most one retry queued, however often query is
            // called.
            handler.sendEmptyMessageDelayed(100, 500L);
        }
    }

    public void saveAttribution(Context context, Attribution attribution) {
        // Only this method writes CurUserAttr; query reads it but never stores the value it
        // resolves.
        getPrefs(context).edit()
                .putInt("CurUserAttr",
                        attribution.getValue())
                .apply();
    }

    public boolean isUnnatural(Context context) {
        return getAttribution(context) == Attribution.UNNATURAL;
    }

    public Attribution getAttribution(Context context) {
        // Any stored value other than 0 or 1, including the -1 default for a missing key, maps to
        // null.
        int value = getPrefs(context).getInt("CurUserAttr", -1);
        if (value == Attribution.NATURAL.getValue()) return Attribution.NATURAL;
        if (value == Attribution.UNNATURAL.getValue()) return Attribution.UNNATURAL;
        return null;
    }
}
