package com.ai.vip.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import app.pay.sdk.R;
import app.pay.sdk.databinding.VipBugActivityBinding;
import com.ai.vip.activity.VipBuyFragment;
import app.ui.util.core.AppCore;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

/**
 * Hosts a single VipBuyFragment; back presses and the fragment's close callback both go through
 * it.
 */
public final class VipBuyActivity extends BaseBindingActivity<VipBugActivityBinding> {
    private VipBuyFragment fragment;
    
    /**
     * super.onBackPressed is never called, so back only closes this screen if the fragment invokes
     * its close callback.
     */
    @Override
    public void onBackPressed() {
        VipBuyFragment f = this.fragment;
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
        // A missing extras bundle or a missing "form_source" key both fall back to "wode_page".
        String formSource = extras != null ? extras.getString("form_source") : null;
        if (formSource == null) {
            formSource = "wode_page";
        }
        
        if (this.fragment == null) {
            VipBuyFragment newFragment = new VipBuyFragment();
            this.fragment = newFragment;
            newFragment.setFormSource(formSource);
            VipBuyFragment vipBuyFragment = this.fragment;
            if (vipBuyFragment != null) {
                // The callback finishes the activity and returns Unit.INSTANCE to satisfy the
                // Kotlin function type.
                vipBuyFragment.setOnClose(() -> {
                    VipBuyActivity.this.finish();
                    return Unit.INSTANCE;
                });
            }
        }

        VipBuyFragment f = this.fragment;
        if (f != null) {
            // replace keeps at most one fragment in the container, and commitAllowingStateLoss
            // lets the commit go through even after state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, f, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
