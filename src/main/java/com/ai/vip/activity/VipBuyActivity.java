/*
 * Screen that shows a VipWebFragment: setupView prepares AppCore, reads the form source from the
 * launching intent, builds the fragment with a close callback that finishes the activity, and
 * places it in the fragment container.
 */
package com.ai.vip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.mellaria.xthgptcts.R;
import app.pay.sdk.databinding.VipBugActivityBinding;
import app.pay.sdk.ui.VipWebFragment;
import app.ui.util.core.AppCore;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * Hosts a single VipWebFragment; back presses and the fragment's close callback both go through
 * it.
 */
public final class VipBuyActivity extends BaseBindingActivity<VipBugActivityBinding> {
    private VipWebFragment fragment;
    
    /**
     * Super is not called, so back never finishes the activity directly; with no fragment the
     * press does nothing.
     */
    @Override
    public void onBackPressed() {
        VipWebFragment f = this.fragment;
        if (f != null) {
            f.handleBack();
        }
    }
    
    @Override
    protected VipBugActivityBinding inflateBinding(LayoutInflater inflater) {
        return VipBugActivityBinding.inflate(inflater);
    }
    
    @Override
    protected void setupView(VipBugActivityBinding binding, Bundle savedInstanceState) {
        AppCore.init(this);
        AppCore.configure(this);
        Bundle extras = getIntent().getExtras();
        String formSource = extras != null ? extras.getString("form_source") : null;
        // Falls back to the default when there are no extras or the key is missing or null.
        if (formSource == null) {
            formSource = "wode_page";
        }
        
        // A new activity instance starts with a null field, so each onCreate builds a fresh
        // fragment, and the replace below swaps out any fragment already in the container.
        if (this.fragment == null) {
            VipWebFragment newFragment = new VipWebFragment();
            this.fragment = newFragment;
            newFragment.setFromSource(formSource);
            VipWebFragment vipBuyFragment = this.fragment;
            if (vipBuyFragment != null) {
                vipBuyFragment.setCloseCallback(() -> {
                    VipBuyActivity.this.finish();
                    return Unit.INSTANCE;
                });
            }
        }

        VipWebFragment f = this.fragment;
        if (f != null) {
            // commitAllowingStateLoss lets the commit go through even after the activity state was
            // saved; the tag is the simple class name, "VipBuyActivity".
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, f, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
