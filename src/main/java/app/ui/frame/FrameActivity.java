package app.ui.frame;

import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's native screens: a FragmentActivity, so that screens can show dialog fragments.
 */
public abstract class FrameActivity extends FragmentActivity {
}
