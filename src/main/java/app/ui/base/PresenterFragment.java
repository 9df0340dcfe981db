/*
 * Extends the binding fragment with a list of Tracker presenters: addPresenter attaches each one
 * once, and onDestroyView detaches and releases them all, in the order they were added, before the
 * binding is dropped. The fragment also serves as the ContextProvider, returning its current
 * Context, which is null when the fragment is detached.
 */
package app.ui.base;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import presenter.base.ContextProvider;

import app.vip.presenter.Tracker;

public abstract class PresenterFragment<T extends ViewBinding> extends BindingFragment<T> implements ContextProvider {

    private final LinkedList<Tracker> trackers = new LinkedList<>();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        for (Tracker i : trackers) {
            i.detach(this);
            i.release();
        }
        trackers.clear();
        super.onDestroyView();
        clearCachedViews();

    }

    public Context provideContext() {
        return getContext();
    }

    protected final void addPresenter(Tracker t) {
        // contains compares with equals, so adding an equal tracker a second time does nothing.
        if (!trackers.contains(t)) {
            t.attach(this);
            trackers.add(t);
        }
    }

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }

}
