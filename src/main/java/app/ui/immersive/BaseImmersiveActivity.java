/*
 * Gives subclass activities one onCreate sequence: pick a notch theme before super.onCreate,
 * inflate layoutResId, apply either the hidden-status-bar immersive setup or one of two notch
 * strategies, then call afterContentSet and onLayoutFinished. The overridable checks isFullScreen,
 * usesStatusBarPadding and isDarkFontDisabled are read before those hooks run. Results for request
 * code 9000 can close the page, finish adds an exit animation, and onDestroy clears an
 * ActivityThread field by reflection.
 */
package app.ui.immersive;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Field;

import com.mellaria.xthgptcts.R;
import app.ui.frame.FrameActivity;
import app.tracking.sdk.notch.NotchCompat;
import app.display.notch.NotchDetector;

/**
 * Activity 公共父类：统一处理刘海屏适配、沉浸式状态栏、finish() 转场动画，
 * 以及请求码 9000 的子页面结果回传。
 */
public abstract class BaseImmersiveActivity extends FrameActivity {

    /**
     * Read on every finish(); set it to false first to close without the activity_out animation.
     */
    public boolean exitAnimationEnabled = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // setTheme has to come before super.onCreate to affect the window. Only notch devices that
        // are not full screen and keep status bar padding get a notch style, and API 26 gets a
        // separate one.
        if (!isFullScreen() && usesStatusBarPadding() && NotchDetector.hasNotch(this)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setTheme(R.style.NotchActivityStyle_O);
            } else {
                setTheme(R.style.NotchActivityStyle);
            }
        }
        super.onCreate(savedInstanceState);
        int layout = layoutResId();
        // A layout id of 0 skips setContentView and leaves the content view to the subclass.
        if (layout != 0) setContentView(layout);

        // With the default isFullScreen of true this branch wins and no notch handling runs.
        if (isFullScreen()) {
            setupImmersiveBar();
        } else if (NotchDetector.hasNotch(this)) {
            if (usesStatusBarPadding()) {
                NotchCompat.enableNotch(this);
                NotchCompat.setLayoutInNotch(this, true);
                NotchCompat.setNotchStatusBar(this, true);
                // Applies only when the root of the inflated layout has no background of its own;
                // a missing content view or child skips the flag.
                if (NotchDetector.isNotchAutoHeight(this)) {
                    ViewGroup content = findViewById(android.R.id.content);
                    if (content != null) {
                        View firstChild = content.getChildAt(0);
                        if (firstChild != null && firstChild.getBackground() == null) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                }
            } else if (NotchDetector.isNotchFullScreen(this)) {
                {
                    // The margin type follows the content view's own layout params, and other
                    // param classes are left alone. The margin is assigned rather than added, so
                    // running twice does not stack it.
                    View contentChild = findViewById(android.R.id.content);
                    if (contentChild != null) {
                        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
                        ViewGroup.LayoutParams lp = contentChild.getLayoutParams();
                        if (lp instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams linearLp = (LinearLayout.LayoutParams) lp;
                            linearLp.topMargin = statusBarHeight;
                            contentChild.setLayoutParams(linearLp);
                        } else if (lp instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) lp;
                            frameLp.topMargin = statusBarHeight;
                            contentChild.setLayoutParams(frameLp);
                        }
                    }
                }
            }
        }

        afterContentSet();
        // 此时 view tree 已就绪，子类在此 findViewById 并绑定监听
        onLayoutFinished();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 子页面以 9001 / 9002 通知本页关闭；9002 继续向上回传
        if (requestCode == 9000) {
            if (resultCode == 9001) {
                finish();
            } else if (resultCode == 9002) {
                // Example: A starts B and B starts C, each with request 9000. If C returns 9002, B
                // finishes with 9002, which then closes A too, while 9001 would close only B.
                setResult(9002);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearActivityThreadIdle();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // All names resolve through the application context, so every subclass reads the same
        // preference files.
        return getApplicationContext().getSharedPreferences(name, mode);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish(); enter animation 0 means the page beneath appears without one.
        if (exitAnimationEnabled) {
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

    /**
     * @return {@code true}（默认）= 刘海屏且非全屏时使用刘海主题适配；
     *         {@code false} = 刘海全屏模式下给内容加上状态栏高度的上边距
     */
    protected boolean usesStatusBarPadding() {
        return true;
    }

    /**
     * @return {@code true}（默认）= 隐藏状态栏的全屏布局，由 {@link #setupImmersiveBar()} 配置
     */
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * 初始化 setContentView() 完成之后调用
     */
    protected void afterContentSet() {
    }

    /**
     * setContentView + afterContentSet 全部完成后调用，可安全地 findViewById
     * 并绑定监听。
     */
    protected void onLayoutFinished() {
    }

    protected void setupImmersiveBar() {
        // Only the status bar is hidden; settings accumulate on the builder and take effect at
        // init().
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        if (!isDarkFontDisabled()) {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.init();
    }

    public boolean isDarkFontDisabled() {
        return false;
    }

    public abstract int layoutResId();

    /**
     * 通过反射将 ActivityThread.mNewActivities 的 nextIdle 置空。
     */
    private void clearActivityThreadIdle() {
        try {
            // Sets nextIdle on the current ActivityThread's mNewActivities record to null. Any
            // exception, such as a field absent on some Android version or a null record, is
            // caught and printed.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field newActivitiesField = activityThreadClass.getDeclaredField("mNewActivities");
            newActivitiesField.setAccessible(true);
            Object newActivities = newActivitiesField.get(activityThread);
            Field nextIdleField = newActivities.getClass().getDeclaredField("nextIdle");
            nextIdleField.setAccessible(true);
            nextIdleField.set(newActivities, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStatusBarHeight(View view) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        // Adds to the existing top margin, so two calls give twice the status bar height; views
        // without margin params are unchanged.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            view.setLayoutParams(layoutParams);
        }
    }
}
