/*
 * Binds the activity layout that hosts a fragment: inflate creates the view tree from
 * R.layout.cm_vip_bug_activity_layout, and bind confirms the fragment container is present before
 * wrapping the root. Only the root is exposed through getRoot, so code that needs the container
 * looks it up by its id.
 */
package app.pay.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.mellaria.xthgptcts.R;

/**
 * Binds R.layout.cm_vip_bug_activity_layout: a FrameLayout root that must contain
 * fragment_container.
 */
public final class VipBugActivityBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private VipBugActivityBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipBugActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipBugActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the addView call below, not the inflater, attaches the root;
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.cm_vip_bug_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipBugActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // With a single required view, the labeled block breaks at most once. The FrameLayout
            // cast throws if the root has another type.
            return new VipBugActivityBinding((FrameLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
