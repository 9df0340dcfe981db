/*
 * Shows a horizontal progress bar that animates in stages: a fixed 0-to-80 run, then short eased
 * steps toward reported values above 80, then a delayed hide at 100. setProgress sends each value
 * through animateProgress, which picks the stage. The start animator's end listener launches a
 * repeating shimmer. The flags animating, hidePending and progressVisible, shared between these
 * paths, keep repeated calls from restarting the run or queuing a second hide, and hiding the view
 * stops the animators.
 */
package org.ui.core.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressView extends FrameLayout {

    private View shimmerView;
    private ProgressBar progressBar;

    private ObjectAnimator startAnimator;
    private ObjectAnimator progressAnimator;
    private ObjectAnimator shimmerAnimator;
    private boolean animating;
    private boolean hidePending;
    private boolean progressVisible;
    /**
     * hidePending is cleared before hiding so that a later value of 100 can schedule a new hide.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePending = false;
            setProgressBarVisible(false);
        }
    };
    private void startShimmer() {
        if (shimmerView == null) {
            return;
        }
        try {
            if (shimmerAnimator == null) {
                // The screen width is read only when the animator is first built; with a width of
                // 1080 the view slides from 216 (integer division by 5) to 1080.
                int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
                this.shimmerAnimator = ObjectAnimator.ofFloat(shimmerView, "translationX", screenWidth / 5, screenWidth);
                this.shimmerAnimator.setDuration(900);
                this.shimmerAnimator.setInterpolator( new AccelerateInterpolator());
                this.shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
                // A repeat count of 100 gives 101 passes of 900 ms each, after the 100 ms start
                // delay.
                this.shimmerAnimator.setRepeatCount(100);
                this.shimmerAnimator.setStartDelay(100);
                this.shimmerAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if(shimmerView != null) {
                            shimmerView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            } else {
                // An existing animator is cancelled before start() so that each call begins a
                // fresh run from the first pass.
                this.shimmerAnimator.cancel();
            }
            this.shimmerAnimator.start();
        } catch (Exception ignored) {
        }

    }

    /**
     * 停止所有动画
     */
    private void stopAnimations() {
        try {
            if (startAnimator != null) {
                startAnimator.end();
                animating = false;
            }

            if (progressAnimator != null) {
                progressAnimator.end();
            }

            // The shimmer is ended after the start animator because ending the start animator
            // fires its end listener, which starts the shimmer again.
            if (shimmerAnimator != null) {
                shimmerAnimator.end();
                if (shimmerView != null) {
                    shimmerView.clearAnimation();
                }
            }
            this.clearAnimation();
        } catch (Exception ignored) {
        }
    }



    public final void setProgress(int progress) {
        // Steps above 80 animate over 200 ms; for example, setProgress(90) eases the bar from its
        // current value to 90.
        animateProgress(progress, 200);
    }

    /**
     * At 100 the hide runnable is scheduled, above 80 the bar animates to the value,
     * otherwise the initial 0-80 animation is (re)started.
     */
    private void animateProgress(int progress, int duration) {
        if (progressBar == null) {
            return;
        }

        // Only the first value at or above 100 posts the hide; later ones are ignored while
        // hidePending is true.
        if (progress >= 100) {
            if(!hidePending) {
                hidePending = true;
                this.postDelayed(hideRunnable, 200);
            }
        } else if (progress > 80) {
            if (progressAnimator == null) {
                // A single-value ofInt animates from the bar's current progress to the target, so
                // each step continues from wherever the bar is.
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress);
                progressAnimator.setDuration(duration);
                progressAnimator.setInterpolator( new DecelerateInterpolator());
            } else {
                progressAnimator.cancel();
                progressAnimator.setIntValues(progress);
            }
            progressAnimator.start();
        } else {
            // A value of 80 or less means loading began again, so any pending hide is withdrawn;
            // the value itself is not applied, and 50, for example, only (re)starts the 0-to-80
            // run.
            if (hidePending) {
                removeCallbacks(hideRunnable);
                hidePending = false;
            }
            startProgress(false);
        }
    }
    /**
     * Withdraws a queued hide without touching the bar or its animations.
     */
    public void cancelHide(){
        hidePending = false;
        removeCallbacks(hideRunnable);
    }

    public final void startProgress(boolean force) {
        if (progressBar == null) {
            return;
        }
        // animating is cleared only by a cancel or by stopAnimations, not by a natural end, so
        // after one full run non-forced calls do nothing until the view is hidden or force is
        // true.
        if (!force && animating) {
            return;
        }
        if (startAnimator == null) {
            startAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 80);
            startAnimator.setDuration(1000);
            startAnimator.setInterpolator( new AccelerateDecelerateInterpolator());
            startAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    startShimmer();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        animating = true;
        startAnimator.start();
    }



    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setProgressBarVisible(final boolean visible) {
        // Acts only on a change of state, using a hardware layer while shown and dropping it when
        // gone.
        if (visible) {
            if (!progressVisible) {
                setVisibility(VISIBLE);
                setLayerType(LAYER_TYPE_HARDWARE, null);
            }
        } else {
            if (progressVisible) {
                setVisibility(GONE);
                setLayerType(LAYER_TYPE_NONE, null);
            }
        }
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every non-VISIBLE value, INVISIBLE as well as GONE, stops all animations so that nothing
        // keeps running off screen.
        if(visibility == View.VISIBLE){
            progressVisible = true;
        } else {
            progressVisible = false;
            stopAnimations();
        }
    }

    public ProgressView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
