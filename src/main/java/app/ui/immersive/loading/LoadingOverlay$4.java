/*
 * A shared stateless function whose every invoke() returns fresh match-parent (-1) LinearLayout
 * params, in the form LazyKt.lazy accepts.
 */
package app.ui.immersive.loading;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadingOverlay$4 extends Lambda<LinearLayout.LayoutParams> implements Function0<LinearLayout.LayoutParams> {
    public static final LoadingOverlay$4 INSTANCE = new LoadingOverlay$4();

    @Override
    public final LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(-1, -1);
    }

    LoadingOverlay$4() {
        super(0);
    }
}
