/*
 * A zero-argument Kotlin function for LazyKt.lazy that returns LayoutInflater.from for the Context
 * captured at construction.
 */
package app.ui.immersive.loading;

import android.content.Context;
import android.view.LayoutInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadingOverlay$1 extends Lambda<LayoutInflater> implements Function0<LayoutInflater> {
    final Context context;

    @Override
    public final LayoutInflater invoke() {
        return LayoutInflater.from(context);
    }

    LoadingOverlay$1(Context context) {
        super(0);
        this.context = context;
    }
}
