/*
 * A shared stateless function whose every invoke() returns fresh wrap-content (-2) LinearLayout
 * params; LoadingOverlay lazily takes one for the loading caption.
 */
package app.ui.immersive.loading;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadingOverlay$2 extends Lambda<LinearLayout.LayoutParams> implements Function0<LinearLayout.LayoutParams> {
    public static final LoadingOverlay$2 INSTANCE = new LoadingOverlay$2();

    @Override
    public final LinearLayout.LayoutParams invoke() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    LoadingOverlay$2() {
        super(0);
    }
}
