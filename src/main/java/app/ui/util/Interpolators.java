/*
 * Holds shared animation interpolators as static constants built once when the class loads; three
 * are exposed, two from AndroidX and one defined inline.
 */
package app.ui.util;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {

    public static final Interpolator FAST_OUT_LINEAR_IN;
    public static final Interpolator LINEAR_OUT_SLOW_IN;
    public static final Interpolator EASE_OUT_QUINT;

    static {
        new LinearInterpolator();
        new FastOutSlowInInterpolator();
        FAST_OUT_LINEAR_IN = new FastOutLinearInInterpolator();
        LINEAR_OUT_SLOW_IN = new LinearOutSlowInInterpolator();
        new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        EASE_OUT_QUINT = new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                // Shifting t to t-1 gives f(t) = (t-1)^5 + 1, so f(0)=0, f(1)=1 and
                // f(0.5)=0.96875: most of the motion happens early, then eases into the end.
                t -= 1.0f;
                return t * t * t * t * t + 1.0f;
            }
        };
    }
}
