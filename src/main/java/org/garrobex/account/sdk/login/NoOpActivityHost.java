/*
 * Holds any Context as a ContextHolder; its permission-request and activity-launch methods do
 * nothing.
 */
package org.garrobex.account.sdk.login;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public class NoOpActivityHost implements ContextHolder{
    Context context;
    public NoOpActivityHost(Context context){
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Nothing is requested or started here, so no result callback follows.
     */
    public void requestPermissions(@NonNull String[] permissions, int requestCode) {
    }

    public void startActivity(Intent intent){
    }
    public void startActivityForResult(Intent intent, int requestCode){
    }
}
