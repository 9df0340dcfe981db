/*
 * Gives fragments a typed view binding: onCreateView asks the subclass to inflate it,
 * onViewCreated passes it to onBindingCreated, and onDestroyView drops it. getBinding works only
 * between onCreateView and onDestroyView; outside that span it throws NullPointerException.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public abstract class BindingFragment<T extends ViewBinding> extends LazyFragment {
    @Nullable
    private T binding;

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup container,
                                             @Nullable Bundle savedInstanceState) {
        // Stored before the root is returned so that getBinding works in onViewCreated, which runs
        // next.
        T binding = this.binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @NonNull
    protected abstract T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @CallSuper
    @Override
    public void onDestroyView() {
        // Cleared before the superclass teardown, so LazyFragment's destroy-view cleanup runs with
        // no binding held.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindingCreated(getBinding(), savedInstanceState);
    }

    @NonNull
    protected T getBinding() {
        return Objects.requireNonNull(binding);
    }

    protected abstract void onBindingCreated(@NonNull T binding, @Nullable Bundle savedInstanceState);
}
