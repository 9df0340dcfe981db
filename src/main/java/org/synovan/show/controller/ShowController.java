/*
 * Gates ad display: show() logs and reports the attempt, then checks the global AdSwitch and
 * isReady(), and only when both pass hands the callback to the subclass's showAd. Each failure
 * found here goes to the AdListener from getListener(), not to the ShowCallback.
 * ActivityShowController fixes showAd to fetch the top Activity and pass it to showInActivity, so
 * its subclasses only write the Activity step.
 */
package org.synovan.show.controller;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Objects;

import org.synovan.core.ad.AdListener;
import org.synovan.core.ad.AdSwitch;
import org.synovan.core.ad.BaseAd;
import org.synovan.core.ad.logger.Logger;

/**
 * @description: 广告Controller
 */

public abstract class ShowController extends BaseAd<
        /*广告回调类型*/ AdListener,
        /*广告请求类型*/ ShowRequest
        > {

    @NonNull
    public abstract String getTag();

    public ShowController(@NonNull ShowRequest configuration) {
        super(configuration);
    }

    /**
     * Reached from show() only after both checks pass.
     */
    public abstract void showAd(ShowCallback callback);

    /**
     * reportShow runs before any check, so failed attempts are reported too. If the switch is
     * closed or isReady() is false, the show ends in onAdFailed and showAd is never called.
     */
    public final void show(ShowCallback callback) {
        Logger.INSTANCE.debug(getTag(), getAdName() + " 开始展示广告(show)...");
        reportShow();

        // The switch is tested first, so a closed switch fails the show even when the ad is ready.
        if (Objects.equals(AdSwitch.getState(), AdSwitch.State.OFF)) {
            Logger.INSTANCE.error(getTag(), getAdName() + " 广告展示失败(show): 广告开关已关闭.", null);
            AdListener listener = this.getListener();
            // With no listener set, a failure is only logged.
            if (listener != null) {
                listener.onAdFailed();
            }

            return;
        }

        if (isReady()) {
            showAd(callback);
        } else {
            Logger.INSTANCE.error(getTag(), getAdName() + " 广告展示失败(show): 广告无效.", null);
            AdListener listener = this.getListener();
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    public static abstract class ActivityShowController extends ShowController {

        public ActivityShowController(@NonNull ShowRequest configuration) {
            super(configuration);
        }

        @Override
        public final void showAd(ShowCallback callback) {
            // The Activity is looked up at show time rather than stored, so it is whatever
            // ActivityUtils reports as topmost right now; null leads to onAdFailed.
            Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
            if (activity == null) {
                Logger.INSTANCE.error(getTag(), getAdName() + " 广告展示失败(show): Activity不存在.", null);

                AdListener listener = this.getListener();
                if (listener != null) {
                    listener.onAdFailed();
                }
            } else {
                showInActivity(activity, callback);
            }

        }

        public abstract void showInActivity(@NonNull Activity activity, ShowCallback callback);
    }


}
