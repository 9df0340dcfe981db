/*
 * Base activity that builds its screen from a view binding: onCreate runs the subclass hooks in a
 * fixed order, and the inflated binding is kept in a field for later use.
 */
package com.ai.vip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public abstract class BaseBindingActivity<T extends ViewBinding> extends AppCompatActivity {

    protected T binding;

    protected void onPreCreate(@Nullable Bundle savedInstanceState) { }

    protected void onPostSetup() { }

    @NonNull
    protected abstract T inflateBinding(@NonNull LayoutInflater inflater);

    protected abstract void setupView(@NonNull T binding, @Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can act before the superclass setup runs.
        onPreCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        setupView(binding, savedInstanceState);
        onPostSetup();
    }

    @NonNull
    protected T requireBinding() {
        // Throws NullPointerException if called before onCreate has assigned the binding.
        return Objects.requireNonNull(binding);
    }
}
