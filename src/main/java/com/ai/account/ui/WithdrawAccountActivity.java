/*
 * An account deletion screen: the confirm button opens a CancelAccountDialog, and confirming it
 * sends a deregistration request through RequestSender. On success, account data is cleared, an
 * analytics event is logged with the user id read before the request, a "deregister" result of "1"
 * is sent through PacketWriter, a toast is shown and the activity finishes. On failure the result
 * is "0", the dialog is dismissed and a failure toast is shown. The dialog is kept in a field so
 * that the failure path and onDestroy can dismiss it.
 */
package com.ai.account.ui;

import com.mellaria.xthgptcts.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ai.account.AccountManager3;
import com.ai.account.CancelAccountDialog;
import com.ai.common.widget.Toolbar;
import com.gyf.immersionbar.ImmersionBar;

import org.melberio.bridge.core.PacketWriter;
import org.melberio.sdk.core.SessionStore.DbUtils.RequestSender;
import org.melberio.sdk.sdk.helper.AccountUtils;
import org.melberio.sdk.net.api.Listener2;

import app.bridge.plugin.PluginResult;
import app.analytics.events.AnalyticsEvents;
import app.ui.immersive.BaseImmersiveActivity;
import app.util.ToastHelper;

public class WithdrawAccountActivity extends BaseImmersiveActivity {
    private CancelAccountDialog cancelDialog;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WithdrawAccountActivity.class);
        context.startActivity(intent);
    }

    private void setupConfirmButton() {
        View tvConfirmWithdrawAccount = findViewById(R.id.tvConfirmWithdrawAccount);
        tvConfirmWithdrawAccount.setOnClickListener(v -> {
            // Each tap creates a new dialog and overwrites the field, so only the latest dialog
            // can be dismissed through it.
            cancelDialog = CancelAccountDialog.Companion.newInstance();
            cancelDialog.setOnConfirmListener(vView -> {
                deregisterAccount();
            });
            // No dialog is shown once the activity is finishing, although the new instance still
            // replaces the field.
            if (!isFinishing()) {
                cancelDialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
            }
        });
    }

    private void deregisterAccount() {
        RequestSender sender = new RequestSender(this);

        // Captured before sending, so the success handler logs the id that was current when the
        // request started, even after clearAllData has run.
        final String userId = AccountManager3.INSTANCE.getUserId();

        sender.request(new Listener2<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                AccountUtils.clearAllData(WithdrawAccountActivity.this);

                AnalyticsEvents.logNavigationShort("delete_account",
                                     null,
                                     userId);

                PacketWriter packetWriter = PacketWriter.getInstance();
                // Both paths report Status.OK; the outcome travels only in the message, "1" for
                // success and "0" for failure.
                PluginResult request = new PluginResult(PluginResult.Status.OK, "1");
                packetWriter.send("deregister", request);

                ToastHelper.showToast(WithdrawAccountActivity.this, "账号注销成功", 0);

                AccountManager3 accountManager3 = AccountManager3.INSTANCE;
                accountManager3.getUserId();
                // Success closes the screen, while failure keeps it open so the confirm button can
                // be tapped again.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                PacketWriter packetWriter = PacketWriter.getInstance();
                PluginResult request = new PluginResult(PluginResult.Status.OK, "0");
                packetWriter.send("deregister", request);

                // Null only when no dialog has been created yet.
                if (cancelDialog != null) {
                    cancelDialog.dismiss();
                }

                ToastHelper.showToast(WithdrawAccountActivity.this, "账号注销失败", 0);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    protected void afterContentSet() {
        Toolbar toolbar = findViewById(R.id.system_title_bar);
        toolbar.setTextStyle("bold");
    }

    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setupConfirmButton();
    }

    @Override
    protected void setupImmersiveBar() {
        // Dark status bar icons on a transparent status bar, a white navigation bar, and content
        // kept clear of the system bars through fitsSystemWindows.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isAdded check skips a dialog that was never shown or is already removed;
        // dismissAllowingStateLoss avoids failing when state has already been saved, and clearing
        // the field drops the reference.
        Fragment fragment = cancelDialog;
        if (fragment != null) {
            if (fragment.isAdded()) {
                cancelDialog.dismissAllowingStateLoss();
            }
            cancelDialog = null;
        }
    }
}
