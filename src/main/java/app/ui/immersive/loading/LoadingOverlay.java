/*
 * Keeps one process-wide loading overlay view and removes it from an activity on demand.
 * Companion.getInstance creates the single instance from the application context. Its constructor
 * builds the view at once through a Kotlin lazy that calls createLoadingView, then holds it only
 * through a SoftReference, so the garbage collector may clear it. dismiss looks the view up in
 * that reference, detaches it from the activity's content frame and runs the onDismiss callback.
 */
package app.ui.immersive.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * 全局单例加载浮层，浮层视图以软引用缓存。
 */
public final class LoadingOverlay {

    private static volatile LoadingOverlay instance;
    /**
     * Does nothing, callback included, once the soft reference has been cleared.
     */
    public final void dismiss(Activity activity) {
        View view = cachedView.get();
        if (view != null) {
            ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).removeView(view);
            Function0<Unit> onDismiss = this.onDismiss;
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        }
    }
    public LoadingOverlay(Context context) {
        new SoftReference<>(context);
        this.loadingViewHolder = LazyKt.lazy(new LoadingViewFactory(context));
        LazyKt.lazy(new LoadingOverlay$1(context));
        LazyKt.lazy(LoadingOverlay$4.INSTANCE);
        this.contentParamsHolder = LazyKt.lazy(LoadingOverlay$2.INSTANCE);
        new ArrayList<>();
        // contentParamsHolder has to be assigned before this line, since building the view calls
        // getContentParams. getLoadingView forces the lazy, so construction builds the view with
        // the context given.
        this.cachedView = new SoftReference<>(getLoadingView());
    }
    private float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
    private int dpToPx(Context context, float dp) {
        // The cast truncates: 114dp at density 2.75 is 313.5, giving 313px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    private Function0<Unit> onDismiss;
    private final View createLoadingView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // The tint methods exist from API 21, so older devices keep the default spinner colour.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(com.mellaria.xthgptcts.R.color.colorPrimary)));
        }
        TextView messageText = new TextView(context);
        messageText.setText(context.getString(com.mellaria.xthgptcts.R.string.loading));
        // 8sp is converted to pixels and applied as COMPLEX_UNIT_PX so the scaling happens only
        // once; at scaled density 2.0 that is 16px.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 8.0f));
        messageText.setPadding(0, dpToPx(context, 6.0f), 0, 0);
        // -1 is opaque white (0xFFFFFFFF).
        messageText.setTextColor(-1);
        LinearLayout centerBox = new LinearLayout(context);
        centerBox.setOrientation(LinearLayout.VERTICAL);
        centerBox.setGravity(Gravity.CENTER);
        // Alpha 0x73 is 115 of 255, about 45 percent opaque black behind the spinner and caption.
        centerBox.setBackgroundColor(Color.parseColor("#73000000"));
        centerBox.addView(progressBar, dpToPx(context, 48.0f), dpToPx(context, 48.0f));
        centerBox.addView(messageText, getContentParams());
        LinearLayout rootBox = new LinearLayout(context);
        rootBox.setGravity(Gravity.CENTER);
        rootBox.setBackgroundColor(0);
        // The transparent root centres a fixed 114dp square that holds the 48dp spinner above the
        // caption.
        rootBox.addView(centerBox, dpToPx(context, 114.0f), dpToPx(context, 114.0f));
        return rootBox;
    }
    /**
     * 懒加载的浮层视图
     */
    private View getLoadingView() {
        return (View) loadingViewHolder.getValue();
    }
    private SoftReference<View> cachedView;
    private final Lazy loadingViewHolder;
    private final Lazy contentParamsHolder;

    private LinearLayout.LayoutParams getContentParams() {
        return (LinearLayout.LayoutParams) contentParamsHolder.getValue();
    }
    /**
     * 静态内部类实现静态方法获得单例
     */
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        /**
         * Double-checked locking on the volatile field: the outer read skips the lock once the
         * instance is set, and the inner read inside the lock keeps two threads from each building
         * an instance. Only the application context reaches the constructor, so the caller's
         * context is not held.
         */
        public final LoadingOverlay getInstance(Context context) {
            LoadingOverlay localHold = LoadingOverlay.getInstance();
            if (localHold == null) {
                synchronized (this) {
                    localHold = LoadingOverlay.getInstance();
                    if (localHold == null) {
                        localHold = new LoadingOverlay(context.getApplicationContext());
                        Companion localHold2 = LoadingOverlay.Companion;
                        LoadingOverlay.setInstance(localHold);
                    }
                }
            }

            return localHold;

        }
        private Companion() {
        }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final LoadingOverlay getInstance() {
        return LoadingOverlay.instance;
    }
    public static final void setInstance(LoadingOverlay instance) {
        LoadingOverlay.instance = instance;
    }
    private final class LoadingViewFactory extends Lambda<View> implements Function0<View> {
        private final Context context;

        @Override
        public View invoke() {
            // Builds the view with the context captured when the factory was made.
            return createLoadingViewFor(LoadingOverlay.this, context);
        }

        LoadingViewFactory(Context context) {
            super(0);
            this.context = context;
        }
    }
    public static final View createLoadingViewFor(LoadingOverlay receiver, Context context) {
        return receiver.createLoadingView(context);
    }
}
