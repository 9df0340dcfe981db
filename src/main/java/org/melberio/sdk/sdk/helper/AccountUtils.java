/*
 * Manages the signed-in account kept in a content provider, where the current account is the row
 * whose ac_status is 4. login, logout, refreshVtoken and isLoggedIn all read that row through
 * getAccount, fromCursor or the same query, and parseAccount builds an account from a server reply
 * with status 4 so that, once saved, those queries find it. DbProvider.loginCache is a shared
 * static flag that isLoggedIn fills and that logout and clearAllData reset to null to force a
 * fresh query. logout only resets the row's status, while clearAllData deletes the rows and also
 * empties the credit and push provider tables.
 */
package org.melberio.sdk.sdk.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.garrobex.account.sdk.login.LoginCallback;
import org.garrobex.account.sdk.login.LoginHandler;
import org.melberio.sdk.core.SessionStore.DbUtils.RequestSender;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.api.AppSession;
import org.garrobex.account.sdk.exception.ErrorCodeException;
import org.garrobex.account.sdk.model.Account2;
import org.garrobex.account.sdk.model.LoginRequest;
import org.melberio.sdk.util.RequestParams;
import org.melberio.core.data.AccountNotifier;
import org.melberio.core.data.Continuation;
import org.melberio.core.data.DbProvider;
import org.json.JSONObject;

public class AccountUtils {
   /**
    * Returns without calling the callback when the feature check for 11 fails or a current account
    * row already exists; otherwise the handler created for 11 drives the login and reports through
    * the callback.
    */
   public static void login(Context context, final LoginCallback callback) {
       if (!RequestParams.isEnabled(11)) {
           return;
       }

       if (getAccount(context) != null) {//已经登录了
           return;
       }
       try {
           LoginHandler.Factory.create(context, 11).login(callback);
       } catch (ErrorCodeException e) {
           e.printStackTrace();
       }

   }


    public static void logoutWithCallback(final Context context, final Listener2<String> listener) {
        // The account is read before logout because logout resets ac_status from 4 to 0, after
        // which getAccount would return null.
        final Account2 account = AccountUtils.getAccount(context);
        AccountUtils.logout(context);
        RequestSender sender = new RequestSender(context);
        // Each callback only forwards to the caller's listener when one was given, so a null
        // listener is allowed.
        sender.sendWithAccount(account, new Listener2<String>() {
            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onSuccess(String reason) {
                if (listener != null) {
                    listener.onSuccess(reason);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (listener != null) {
                    listener.onError(errorCode, msg);
                }
            }
        });
    }

    public static void logout(Context context) {
        try {
            // Resetting the cache to null makes the next isLoggedIn query the provider again
            // instead of returning a stale true.
            DbProvider.loginCache = null;

            LoginRequest.resetStates(context);

            AppSession.getInstance().clear();

            Continuation.saveToken(context, "");

            // The account rows are kept: only those with ac_status 4 are set to 0, so getAccount
            // and isLoggedIn no longer match them.
            ContentValues cv = new ContentValues();
            cv.put("ac_status", 0);
            context.getApplicationContext().getContentResolver()
                    .update(DbProvider.getContentUri(context),
                            cv, "ac_status=4", null);
        } catch (Exception e) {

        }
        // Sent outside the try, so the logout broadcast goes out even if one of the steps above
        // throws.
        AccountNotifier.sendAction(context, "org.njord.account.action.LOGOUT");
    }

    private static String getAuthority(Context context) {
        // With package name x.y this gives x.y.credit.provider, used as the authority of the
        // credit tables.
        return context.getPackageName() + ".credit.provider";
    }

    public static void refreshVtoken(final Context context,
                                     final Listener2<Account2> listener) {
        // Nothing is requested, and the listener is never called, when no current account exists
        // or it already has a vToken.
        Account2 account = getAccount(context);

        if (account != null && account.vToken == null) {
            RequestSender sender = new RequestSender(context);
            sender.getAccount(new Listener2<Account2>() {
                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(Account2 account) {
                    // The fetched account is saved before the listener sees it, so later
                    // getAccount calls return the new token.
                    account.save(context, true);
                    if (listener != null) {
                        listener.onSuccess(account);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (listener != null) {
                        listener.onError(errorCode, msg);
                    }
                }
            });
        }
    }

    public static Account2 getAccount(Context context) {
        // Only the first row with ac_status 4 is used; with no such row, a null cursor or a read
        // error the result is null.
        Cursor cursor = context.getContentResolver().query(DbProvider.getContentUri(context),
                null, "ac_status=4", null, null);
        Account2 account = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    account = fromCursor(cursor);
                }
            } catch (Exception e) {
            } finally {
                RequestParams.closeCursor(cursor);
            }
        }

        return account;
    }

    public static boolean isLoggedIn(Context context) {
        // The cache is tri-state: null means unknown and triggers a query, true or false is
        // returned without touching the provider.
        if (DbProvider.loginCache == null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(DbProvider.getContentUri(context),
                        null, "ac_status=4", null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    DbProvider.loginCache = true;
                } else {
                    DbProvider.loginCache = false;
                }
            } catch (Exception e) {
                // On a query error the cache stays null, so this call reports false and the next
                // call queries again.
                DbProvider.loginCache = null;
            } finally {
                RequestParams.closeCursor(cursor);
            }
        }
        return DbProvider.loginCache == null ? false : DbProvider.loginCache;
    }

    public static void clearAllData(Context context) {
        if (context == null) {
            return;
        }
        try{
        // Unlike logout, this deletes every account row (null selection) and clears the stored
        // accounts as well.
        DbProvider.loginCache = null;

        AppSession.getInstance().clear();

        Continuation.saveToken(context, "");

        LoginRequest.clearAccounts(context);

        context.getApplicationContext().getContentResolver()
                .delete(DbProvider.getContentUri(context), null, null);

        AccountNotifier.sendAction(context, "org.njord.account.action.LOGOUT");

        // The credit and push tables are only cleared when their database files exist, which
        // avoids resolving providers for stores that were never created.
        if (context.getDatabasePath("njord_credit").exists()) {
            Uri uri = getBaseUri(context);
            context.getContentResolver().delete(Uri.withAppendedPath(uri,
                    "task_list"), null, null);
            context.getContentResolver().delete(Uri.withAppendedPath(uri,
                    "behaviors"), null, null);
            context.getContentResolver().delete(Uri.withAppendedPath(uri,
                    "goods"), null, null);
            context.getContentResolver().delete(Uri.withAppendedPath(uri,
                    "share_data"), null, null);
            context.getContentResolver().delete(Uri.withAppendedPath(uri,
                    "actives"), null, null);
        }
        if (context.getDatabasePath("push_db").exists()) {
            String pushUriString = "content://" + context.getPackageName();
            pushUriString = pushUriString + ".push.db";
            Uri pushUri = Uri.parse(pushUriString);
            context.getContentResolver().delete(Uri.withAppendedPath(pushUri, "keyvalue"), null, null);
            context.getContentResolver().delete(Uri.withAppendedPath(pushUri, "push_messages"), null, null);
        }
    } catch (Exception e){

        }
    }

    private static Uri getBaseUri(Context context) {
        return Uri.parse("content://" + getAuthority(context));
    }

    /**
     * Reads the row at the cursor's current position, so the caller must have moved it onto a row
     * first, as getAccount does with moveToFirst.
     */
    public static Account2 fromCursor(Cursor cursor) {
        Account2 account = new Account2();
        account.supaNo = cursor.getString(cursor.getColumnIndex("ac_supa_no"));
        account.uid = cursor.getString(cursor.getColumnIndex("ac_uid"));
        account.loginType = cursor.getInt(cursor.getColumnIndex("ac_login_type"));
        account.nickname = cursor.getString(cursor.getColumnIndex("ac_nickname"));
        account.pictureUrl = cursor.getString(cursor.getColumnIndex("ac_picture_url"));
        account.bgPictureUrl = cursor.getString(cursor.getColumnIndex("ac_bg_picture_url"));
        account.accessToken = cursor.getString(cursor.getColumnIndex("ac_accesstoken"));
        account.status = cursor.getInt(cursor.getColumnIndex("ac_status"));
        account.sessionStatus = cursor.getInt(cursor.getColumnIndex("ac_session_status"));
        account.sid = cursor.getString(cursor.getColumnIndex("ac_sid"));
        account.localId = cursor.getLong(cursor.getColumnIndex("_id"));
        account.sourceApp = cursor.getString(cursor.getColumnIndex("ac_source_app"));
        account.identity = cursor.getString(cursor.getColumnIndex("ac_identity"));
        account.serverTime = cursor.getLong(cursor.getColumnIndex("ac_servertime"));
        account.random = cursor.getString(cursor.getColumnIndex("ac_random"));
        account.vToken = cursor.getString(cursor.getColumnIndex("ac_vtoken"));
        return account;
    }


    /**
     * Any exception, including a missing data object or supa_no (read with getString) or a
     * non-numeric servertime header, makes the result null.
     */
    public static Account2 parseAccount(Context context, JSONObject jsonObject, Map<String, String> headers, int loginType) {
        Account2 account = null;
        try {
            account = new Account2();
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String supaNo = dataObject.getString("supa_no");
            // optString and optInt return an empty string or 0 when a key is absent, so these
            // fields never fail the parse.
            String uid = dataObject.optString("uid");
            String accessToken = null;
            // An access token is only taken from the reply for login types 3 and 14; for other
            // types it stays null.
            if (loginType == 3 || loginType == 14) {
                accessToken = dataObject.optString("access_token");
            }
            String nickname = dataObject.optString("nickname");
            int accountType = dataObject.optInt("account_type");

            String emailName = null;
            if (loginType == 14) {
                emailName = dataObject.optString("email");
                TextUtils.isEmpty(emailName);
            } else {
                emailName = dataObject.optString("email");
            }
            String profileUrl = null, bgPictureUrl = null;
            // Picture URLs stay null, not empty, when their keys are missing, because has() is
            // checked before getString.
            if (dataObject.has("upic")) {
                profileUrl = dataObject.getString("upic");
            }
            if (dataObject.has("bg_pic")) {
                bgPictureUrl = dataObject.getString("bg_pic");
            }
            if (dataObject.has("sex")) {
                dataObject.optInt("sex");
            }
            account.supaNo = supaNo;
            account.uid = uid;
            account.nickname = nickname;
            account.pictureUrl = profileUrl;
            account.bgPictureUrl = bgPictureUrl;
            // Session values come from response headers: psu becomes the sid, psf the vToken and
            // servertime the server time in the form the header holds it.
            if (headers != null) {
                account.sid = headers.get("psu");
                if (headers.get("servertime") != null) {
                    account.serverTime = Long.parseLong(headers.get("servertime"));
                }
                account.vToken = headers.get("psf");
            }
            account.loginType = loginType;
            // Status 4 is the value getAccount and isLoggedIn query for, so a saved result is
            // treated as the current account.
            account.status = 4;
            account.sessionStatus = 1;
            account.accessToken = accessToken;
            // Only a new_user value of exactly 1 marks the shared session as a new user; a missing
            // key defaults to 0.
            int newUser = dataObject.optInt("new_user", 0);
            AppSession.getInstance().setNewUser(newUser == 1);
        } catch (Exception e) {
            account = null;
        }

        return account;
    }


}
