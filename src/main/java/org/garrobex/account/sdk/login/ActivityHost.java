/*
 * Wraps an Activity as a ContextHolder, forwarding permission requests and activity launches to
 * it.
 */
package org.garrobex.account.sdk.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

public class ActivityHost implements ContextHolder{
    Activity activity;
    /**
     * The cast fails with ClassCastException unless the given context is an Activity.
     */
    public ActivityHost(Context context){
        activity = (Activity) context;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Activity.requestPermissions exists only from API 23, which this annotation records.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public void startActivity(Intent intent){
        activity.startActivity(intent);
    }
    public void startActivityForResult(Intent intent, int requestCode){
        activity.startActivityForResult(intent, requestCode);
    }
}
