package org.n.account.parts.api;

import android.content.res.Resources;

/**
 * What the account part offers to other parts; AccountPartImpl implements it.
 */
public interface AccountPartApi {
    boolean checkLocaleAndUpdate(Resources resources);

    String composeCookieWithSession(String deviceID) throws AuthFailure;

    void registerGuest(RegisterCallback callback);

    String getAppId();

    boolean windowIsTranslucent();

    boolean isLogined();

    Account getCurrentAccount();
}
