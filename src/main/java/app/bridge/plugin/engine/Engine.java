package app.bridge.plugin.engine;

import android.app.Activity;

/** The page side the bridge talks to: whether the page's bridge script is up, and its screen. */
public interface Engine {
    boolean isReady();

    Activity getActivity();
}
