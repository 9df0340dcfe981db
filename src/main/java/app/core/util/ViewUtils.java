/*
 * Static view and context helpers: finding the Activity behind a Context, testing a view tree
 * against a condition, and picking a view id by platform level; hasInstanceOf and hasFocus each
 * pass a ViewPredicate to anyMatch, which walks the tree.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ViewUtils {
    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity)context;
        } else {
            // Unwraps ContextWrapper layers recursively through getBaseContext; a chain ending in
            // a Context that is neither a wrapper nor an Activity yields null.
            return context instanceof ContextWrapper
                    ? getActivity(((ContextWrapper) context).getBaseContext())
                    : null;
        }
    }

    public static boolean hasInstanceOf(@Nullable View view, final Class<? extends View>[] classes) {
        return anyMatch(view, (v) -> {
                // Subclasses count as matches; an empty array matches no view.
                for (int i = 0; i < classes.length; i++)
                    if (classes[i].isInstance(v)) return true;
            return false;
        });
    }

    public static boolean hasFocus(@Nullable View view) {
        return anyMatch(view, (v) -> v.hasFocus());
    }

    public static boolean anyMatch(@Nullable View view, @NonNull ViewUtils.ViewPredicate predicate) {
        if (view == null) {
            return false;
        } else if (predicate.test(view)) {
            return true;
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (anyMatch(viewGroup.getChildAt(i), predicate)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public interface ViewPredicate {
        boolean test(@NonNull View view);
    }

    public static int viewIdOrDefault(int defaultValue) {
        // View.generateViewId exists from API 17; older platforms get the caller's fallback
        // unchanged.
        if (Build.VERSION.SDK_INT >= 17) {
            return View.generateViewId();
        } else {
            return defaultValue;
        }
    }

}
