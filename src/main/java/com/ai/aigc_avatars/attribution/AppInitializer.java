/*
 * Configures shared helper libraries at startup. A toast text provider resolves text through
 * AccountManager3. Both the app.net.http and app.net.upload ApiRequest classes get a base-info
 * filler backed by HttpClientHolder and a cookie provider that AccountManager3 signs with the
 * given context.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.ApiRequest;
import app.toast.config.TextProvider;
import app.toast.config.ToastConfig;
import app.util.HttpClientHolder;
import com.ai.account.AccountManager3;

public class AppInitializer {
    public static void init(Context context){
        try {
            ToastConfig.Builder bld = ToastConfig.init(context);
            bld.setTextProvider(new TextProvider() {
                @Override
                public String getText(Context context, String toastText) {
                    return AccountManager3.INSTANCE.resolve(context, toastText);
                }
            });
            bld.build();
        }catch (Exception e){}
        ApiRequest.setBaseInfoFiller(HttpClientHolder::fillInfo);
        ApiRequest.setCookieProvider(other -> AccountManager3.INSTANCE.signRequest(context, other));
        app.net.upload.ApiRequest.setBaseInfoSupplier(() -> {
            JSONObject jsonObject = new JSONObject();
            try {
                HttpClientHolder.fillInfo(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
           return jsonObject;
        });
        app.net.upload.ApiRequest.setCookieProvider(other -> AccountManager3.INSTANCE.signRequest(context, other));
    }
}
