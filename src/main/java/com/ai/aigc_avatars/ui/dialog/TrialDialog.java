/*
 * Offers a VIP option and, if enabled, an ad option. Clicks run the given callbacks and log an
 * event. adEnabled and showSource must be set before show, because initView reads them in
 * onCreate. While the reward is unavailable, the ad button stays disabled and a main-looper
 * handler ticks once a second with an mm:ss cooldown, until AppConfig reports no time left and the
 * button is enabled. Detaching logs "Close" unless a button was clicked, and clears pending ticks.
 */
package com.ai.aigc_avatars.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ai.aigc_avatars.helper.AppConfig;
import com.ai.aigc_avatars.ads.AdManager;
import com.mellaria.xthgptcts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics.events.AnalyticsEvents;

public final class TrialDialog extends BaseDialog {

    private ImageView ivWatchAd;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clicks do not dismiss the dialog themselves, so a later dismissal after a click logs
        // nothing further.
        if (!actionTaken) trackClick("Close");
        // Drops any pending tick, so the countdown stops touching views of a detached dialog.
        handler.removeCallbacksAndMessages(null);
    }

    private View vipView;
    private View adView;
    private TextView tvWatchAd;
    /**
     * Both callbacks may stay null; each click checks before invoking.
     */
    private Function0<Unit> onVipCallback;
    private Function0<Unit> onWatchAdCallback;
    private final Handler handler;
    private final String from;

    private boolean actionTaken;
    private boolean adEnabled;
    private int showSource;

    public TrialDialog(Context context, String from) {
        super(context);
        this.from = from;
        // Bound to the main looper, so countdown ticks update views on the UI thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    updateCountdown();
                }
            }

            // Once the remaining time is 0 or less, the ad
            // button is enabled and the loop stops rescheduling.
            private void updateCountdown() {
                long remainMillis = AppConfig.INSTANCE.getRemainingCooldownMs();
                if (remainMillis <= 0) {
                    enableAdButton();
                } else {
                    long remainSeconds = remainMillis / 1000;
                    // Minutes wrap at 60, so hours are not shown: 3,725,000 ms gives 3,725 s, 62 %
                    // 60 = 2 minutes and 5 seconds, shown as "02:05 " plus the label.
                    long minutes = remainSeconds / 60 % 60;
                    long seconds = remainSeconds % 60;
                    if (tvWatchAd != null) {
                        String adText = context.getString(R.string.watch_ad_to_create);
                        String format = String.format("%02d:%02d %s", new Object[]{minutes, seconds, adText});
                        tvWatchAd.setText(format);
                    }
                    // Only this branch reschedules; enableAdButton sends no message, so the loop
                    // ends once the cooldown reaches 0.
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        };
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_ad;
    }

    @Override
    public void initView(View view) {
        setCancelable(true);
        vipView = view.findViewById(R.id.ll_get_vip);
        adView = view.findViewById(R.id.ll_watch_ad);
        tvWatchAd = view.findViewById(R.id.tv_watch_ad);
        ivWatchAd = view.findViewById(R.id.iv_watch_ad);
        if (vipView != null) {
            vipView.setOnClickListener(this::onVipClick);
        }
        boolean showCountdown = false;
        if (adEnabled) {
            if (adView != null) adView.setVisibility(View.VISIBLE);
            if (AppConfig.INSTANCE.isRewardAvailable()) {
                enableAdButton();
            } else {
                disableAdButton();
                showCountdown = true;
            }
            // A showSource of 1 passes 1 to AdManager.showDefault; any other value passes 2.
            if (showSource == 1) {
                AdManager.showDefault(AdManager.INSTANCE, 1, null, null, 6, null);
            } else {
                AdManager.showDefault(AdManager.INSTANCE, 2, null, null, 6, null);
            }
        } else {
            if (adView != null) adView.setVisibility(View.GONE);
        }
        String eventValue = adEnabled ? "AD,VIP" : "VIP";
        String remainingTimes = String.valueOf(AppConfig.INSTANCE.getFreeCount());
        // Records whether the cooldown was showing when the dialog opened.
        String showSpecial = showCountdown ? "Countdown" : null;
        AnalyticsEvents.logMediaPlayWithDefaults("TrialDialogShow", from, showSpecial, null, null,
                eventValue, null, remainingTimes, null, null, null, 1880, null
        );
    }

    private void onVipClick(View view) {
        trackClick("VIP");
        actionTaken = true;
        if (onVipCallback != null) onVipCallback.invoke();
    }

    public void setOnVipCallback(Function0<Unit> callback) {
        this.onVipCallback = callback;
    }

    public void setOnWatchAdCallback(Function0<Unit> callback) {
        this.onWatchAdCallback = callback;
    }

    /**
     * Takes effect only if called before show, since initView reads it once.
     */
    public void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    private void disableAdButton() {
        if (adView == null) return;
        Context context = adView.getContext();
        if (context == null) return;
        adView.setEnabled(false);
        int color = ContextCompat.getColor(context, R.color.color_C6C8D1);
        if (ivWatchAd != null) {
            ivWatchAd.setImageTintList(ColorStateList.valueOf(color));
        }
        if (tvWatchAd != null) {
            tvWatchAd.setTextColor(color);
        }
        // Starts the countdown loop in the handler
        handler.sendMessage(Message.obtain(handler, 1, 0));
    }

    private void enableAdButton() {
        if (adView == null) return;
        Context context = adView.getContext();
        if (context == null) return;
        adView.setEnabled(true);
        int color = ContextCompat.getColor(context, R.color.color_00B2FF);
        if (ivWatchAd != null) {
            ivWatchAd.setImageTintList(ColorStateList.valueOf(color));
        }
        if (tvWatchAd != null) {
            tvWatchAd.setTextColor(color);
        }
        if (adView != null) {
            // The click listener is attached only once the reward is available.
            adView.setOnClickListener(this::onWatchAdClick);
        }
        if (tvWatchAd != null) {
            // Replaces the last mm:ss text with the plain label.
            tvWatchAd.setText(getContext().getString(R.string.watch_ad_to_create));
        }
    }

    private void onWatchAdClick(View view) {
        trackClick("AD");
        actionTaken = true;
        if (onWatchAdCallback != null) onWatchAdCallback.invoke();
    }

    private void trackClick(String click) {
        String eventValue = adEnabled ? "AD,VIP" : "VIP";
        String remainingTimes = String.valueOf(AppConfig.INSTANCE.getFreeCount());
        // Read from AppConfig at click time, so it can differ from the value logged when the
        // dialog was shown.
        String showSpecial = AppConfig.INSTANCE.isRewardAvailable() ? null : "Countdown";
        AnalyticsEvents.logClickWithDefaults("TrialDialogClick", from, null, showSpecial, null, null,
                eventValue, null, null, null, remainingTimes, null, null, null, null, click, null,
                97204, null
        );
    }

    /**
     * Must be set before show, because initView reads it only once.
     */
    public void setShowSource(int source) {
        showSource = source;
    }
}
