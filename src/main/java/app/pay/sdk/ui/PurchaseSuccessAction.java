/*
 * Runs after the presenter confirms the VIP equity. It sends an equity-granted event. When the
 * fragment is still attached and the host has set no pay-success listener, it shows a success
 * toast and runs the fragment's close callback. In every case it then sends a local
 * purchase-success broadcast.
 */
package app.pay.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.zenvenix.core.SdkFacade;

import app.pay.sdk.AppInfo;
import com.mellaria.xthgptcts.R;
import app.tracking.bundle.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseSuccessAction extends Lambda implements Function0 {

    final VipWebFragment fragment;
    final FragmentActivity activity;

    @Override
    public Object invoke() {
        onEquityGranted();
        return Unit.INSTANCE;
    }

    public final void onEquityGranted() {

        AnalyticsEvent event = new AnalyticsEvent();
        event.name("获得权益");
        event.build().send();
        Activity currentActivity = fragment.getActivity();
        // currentActivity serves as the attachment check and for the string lookup, while the
        // toast itself uses the activity captured when the purchase started.
        if (null != currentActivity) {
            FragmentActivity targetActivity = activity;
            VipWebFragment targetFragment = fragment;
            // When a host listener is set, the toast and the close are skipped here.
            if (AppInfo.INSTANCE.getPaySuccessListener() == null) {
                Toast.makeText(targetActivity, currentActivity.getString(R.string.cm_vip_get_Equity_success), Toast.LENGTH_SHORT).show();
                Function0<Unit> callback = targetFragment.getCloseCallback();
                if (callback != null) {
                    callback.invoke();
                }
            }
        }

        // This is sent whether or not the fragment is attached and whether or not a listener
        // exists, so receivers hear of every granted purchase.
        LocalBroadcastManager.getInstance(SdkFacade.getContext()).sendBroadcast(new Intent("com.ai.vip.ACTION_VIP_PURCHASE_SUCCESS"));
    }

    PurchaseSuccessAction(VipWebFragment fragment, FragmentActivity activity) {
        super(0);
        this.fragment = fragment;
        this.activity = activity;
    }

}
