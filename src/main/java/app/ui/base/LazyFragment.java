/*
 * Adds lazy visibility callbacks on top of Fragment: resume, pause, hidden changes and the
 * user-visible hint all lead into dispatchVisible or dispatchHide. The dispatched flag makes each
 * of the two fire once per visible span, and isFirstVisit picks onFirstShow for the first span and
 * onVisible after that. A nested LazyFragment waits until its LazyFragment parent has dispatched
 * and is then driven by the parent's child dispatch.
 */
package app.ui.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class LazyFragment extends Fragment implements LazyLifecycle {
    private boolean isFirstVisit = true;
    private boolean dispatched;
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    // Waits for a lazy parent to be visible, then fires the visibility callbacks once.
    private void dispatchVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyFragment && !((LazyFragment) parentFragment).isDispatched()) {
            return;
        }
        // All three conditions must hold. For example, a resumed fragment whose hint is false
        // stays silent until setUserVisibleHint(true).
        if (!isResumed() || isHidden() || !getUserVisibleHint()) return;
        // Guards against double calls, such as onResume followed by setUserVisibleHint(true) in
        // the same visible span.
        if (dispatched) return;
        dispatched = true;
        onBeforeVisible();
        if (isFirstVisit) {
            isFirstVisit = false;
            onFirstShow();
        } else {
            onVisible();
        }
        dispatchChildrenVisible();
    }

    private void dispatchHide() {
        // A fragment that never became visible, or is already hidden, sends no onHide.
        if (!dispatched) return;
        dispatched = false;
        onHide();
        dispatchChildrenHide();
    }

    private void dispatchChildrenVisible() {
        // Each child repeats its own checks, so a hidden or paused child is skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).dispatchVisible();
            }
        }
    }

    private void dispatchChildrenHide() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof LazyFragment) {
                ((LazyFragment) fragment).dispatchHide();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) dispatchHide(); else dispatchVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) dispatchVisible(); else dispatchHide();
    }

    public void onFirstShow() {
        LazyLifecycle.Hooks.onFirstShow(this);
    }

    public void onBeforeVisible() {
        LazyLifecycle.Hooks.onBeforeVisible(this);
    }

    public void onVisible() {
        LazyLifecycle.Hooks.onVisible(this);
    }

    public void onHide() {
        LazyLifecycle.Hooks.onHide(this);
    }

    public boolean isDispatched() {
        return dispatched;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }

    public void clearCachedViews() {
        cachedViews.clear();
    }
}
