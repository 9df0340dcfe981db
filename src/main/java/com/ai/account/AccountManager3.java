/*
 * Singleton that wraps AccountUtils account calls: it starts login, logs out and then logs
 * straight back in, reads the stored Account2 into a UserInfo, and builds a signed cookie for a
 * request body. When either login path succeeds, it calls onResult(1) on the listener held by
 * LoginUiHolder, and only login also sends a local ACTION_LOGIN_SUCCESS broadcast. Reads go
 * through org.zenvenix.core.SdkFacade.getContext() and catch exceptions (some also catch
 * AssertionError), returning null or false instead of throwing. getToken starts a login when no
 * account is stored, so its caller gets null now and must ask again after login succeeds.
 */
package com.ai.account;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.nio.charset.StandardCharsets;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.util.StatusUtil;
import org.melberio.sdk.net.api.Listener2;
import org.zenvenix.core.SdkFacade;

public final class AccountManager3 {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    public static final AccountManager3 INSTANCE = new AccountManager3();

    private AccountManager3() {
    }

    public final void login(final Context context) {
        // Only onLoginSuccess acts, because the prepare and failure callbacks are empty, so a
        // failed login notifies nobody.
        AccountUtils.login(context, new LoginCallback() {
            public void onPrepareFinish() {
            }

            public void onPrePrepare(int code) {
            }

            public void onPreLogin(int code) {
            }

            public void onLoginSuccess(Account2 account) {
                // LoginUiHolder.setListener must have been called before a login succeeds, since
                // getListener hands back the stored listener unchecked.
                LoginUiHolder.getListener().onResult(1);
                Intent intent = new Intent("com.ai.account.ACTION_LOGIN_SUCCESS");
                // The intent goes only to receivers registered with LocalBroadcastManager in this
                // app process.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            public void onLoginFailed(int code, String msg) {
            }
        });
    }

    public final void logout(final Context context, final RequestCallback callback) {
        // With a null context nothing runs, so the callback gets neither onStart nor onFinish.
        if (context == null) {
            return;
        }
        AccountUtils.logoutWithCallback(context.getApplicationContext(), new Listener2<String>() {
            public void onFailure(int errorCode, String msg) {
                // The failure message is passed on as if it were a response, so a failed logout
                // still starts the re-login and still reaches the caller's onSuccess.
                this.onSuccess(msg);
            }

            public void onSuccess(String resp) {
                // callback.onSuccess runs as soon as AccountUtils.login returns, without waiting
                // for this onLoginSuccess.
                AccountUtils.login(context.getApplicationContext(), new LoginCallback() {
                    public void onPrePrepare(int code) {
                    }

                    public void onPreLogin(int code) {
                    }

                    public void onPrepareFinish() {
                    }

                    public void onLoginFailed(int code, String msg) {
                    }

                    public void onLoginSuccess(Account2 account) {
                        LoginUiHolder.getListener().onResult(1);
                    }
                });
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Synchronized on the singleton, and the account is fetched twice: once inside isLoggedIn and
     * again below.
     */
    public final synchronized UserInfo getUserInfo() {
        if (!isLoggedIn()) {
            return null;
        }
        try {
            Account2 account = AccountUtils.getAccount(SdkFacade.getContext());
            if (account == null) {
                return null;
            }
            // supaNo is required, so a null value gives null, while a missing uid or pictureUrl
            // becomes an empty string.
            String token = account.supaNo;
            if (token == null) {
                return null;
            }
            String userId = account.uid != null ? account.uid : "";
            String avatar = account.pictureUrl != null ? account.pictureUrl : "";
            // The token goes in as userSupa and the uid as userName, for example uid null gives
            // UserInfo(token, "", avatar).
            return new UserInfo(token, userId, avatar);
        } catch (Exception e) {
            return null;
        } catch (AssertionError e) {
            return null;
        }
    }

    public final boolean isLoggedIn() {
        try {
            Account2 account = AccountUtils.getAccount(SdkFacade.getContext());
            // An expired account counts as logged out, whereas hasAccount ignores expiry.
            return account != null && !account.isExpired();
        } catch (Exception e) {
            return false;
        } catch (AssertionError e) {
            return false;
        }
    }

    public final boolean hasAccount() {
        try {
            // The context is checked first here, while isLoggedIn relies on its catch blocks
            // instead.
            if (SdkFacade.getContext() == null) {
                return false;
            } else {
                Account2 account = AccountUtils.getAccount(SdkFacade.getContext());
                return account != null;
            }
        } catch (Exception e) {
            return false;
        } catch (AssertionError e) {
            return false;
        }
    }

    public final String signRequest(Context context, String requestJson) {
        try {
            // Uses the caller's context, not the one held by SdkFacade.
            Account2 account = AccountUtils.getAccount(context);
            if (account == null) {
                return null;
            } else {
                String token = StatusUtil.getToken(account);
                String userId = StatusUtil.getUserId(account);
                String sign = StatusUtil.getSign(account);
                // A null or empty sign gives null, and no cookie is built.
                if (sign != null && sign.length() != 0) {
                    // A null requestJson throws here, and the catch below turns that into null.
                    byte[] body = requestJson.getBytes(StandardCharsets.UTF_8);
                    return CookieUtil.buildCookie(context, userId, token, sign, body);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    public final String getToken() {
        // A null context returns null before any login is attempted.
        if (SdkFacade.getContext() == null) {
            return null;
        }

            try {
                Account2 account = AccountUtils.getAccount(SdkFacade.getContext());
                // Having no account calls login(), which starts the login flow, and still returns
                // null to this caller.
                if (null == account) {
                    AccountManager3.INSTANCE.login(SdkFacade.getContext());
                    return null;
                } else {
                    // May still be null if the stored account has no supaNo.
                    return account.supaNo;
                }

            } catch (Exception e) {
                return null;
            }

    }

    /**
     * The signed-in user's id (the uid getUserInfo hands on as userName), or null.
     */
    public final String getUserId() {
        // Goes through getUserInfo, so an expired account also gives null.
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getUserName();
    }

   public final String resolve(Context context, String value){
       return  null;
    }
}
