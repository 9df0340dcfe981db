/*
 * Holds a logged-in account's fields and persists them through the account content provider. save
 * inserts a new row, first setting a previous account at status 4 back to 0, and then records the
 * new row's id in localId. updateStatus and updateVToken need that id and return false while
 * localId is still -1.
 */
package org.garrobex.account.sdk.model;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import org.melberio.core.data.DbProvider;
import org.melberio.core.data.ShareDataStore;
import org.melberio.sdk.sdk.helper.AccountUtils;

/**
 * 账号用户数据信息
 */
public class Account2 {
    public long localId = -1; // 本地数据库中的ID

    /**
     * 用户的唯一标识ID
     */
    public String supaNo = null;
    /**
     * 用户uid
     */
    public String uid = null;

    /**
     * 用户登录的类型
     */
    public int loginType = -1;

    /**
     * 用户昵称
     */
    public String nickname = null;
    /**
     * 用户的头像
     */
    public String pictureUrl = null;
    /**
     * 登录成功后的token凭证
     */
    public String accessToken = null;

    /**
     * 用户的账号状态
     */
    public int status = 0;

    /**
     * 用户的session状态，需要配合{@link #status}使用
     */
    public int sessionStatus = 2;

    /**
     * 用户身份标识
     */
    public String identity = null;
    /**
     * 服务器时间
     */
    public long serverTime = -1L;
    public String random = null;
    /**
     * 用户的背景图片
     */
    public String bgPictureUrl = null;
    /**
     * 来源app
     */
    public String sourceApp = null;
    /**
     * Written by save and by updateVToken, which stores it only when non-empty.
     */
    public String vToken;


    public Account2() {
    }

    @Override
    public String toString() {
        // Prints localId through random but leaves out uid, bgPictureUrl, sourceApp and vToken.
        StringBuilder sb = new StringBuilder();
        sb.append("Account{");
        sb.append("mLocalId=").append(localId);
        sb.append("/nmSupaNo='").append(supaNo).append('\'');
        sb.append("/nmLoginType=").append(loginType);
        sb.append("/nmNickName='").append(nickname).append('\'');
        sb.append("/nmPictureUrl='").append(pictureUrl).append('\'');
        sb.append("/nmAccessToken='").append(accessToken).append('\'');
        sb.append("/nmAccountStatus=").append(status);
        sb.append("/nmSessionStatus=").append(sessionStatus);
        sb.append("/nmSid='").append(sid).append('\'');
        sb.append("/nmIdentity='").append(identity).append('\'');
        sb.append("/nmServerTime=").append(serverTime);
        sb.append("/nmRandom='").append(random).append('\'');
        sb.append("/n}");
        return sb.toString();
    }

    /**
     * 登录成功后的session ID 标识
     */
    public String sid = null;

    /**
     * 更新账号的状态
     * @param status    当前最新的状态
     * @param oldStatus 账号原始的状态
     */
    public boolean updateStatus(Context context, int status, int oldStatus) {
        if ( localId < 0L ) { // 本地ID无效
            return false ;
        }
        int updateCount = 0;
        // Only statuses 0 and 4 write anything: case 0 falls through into case 4, and any other
        // status leaves updateCount at 0 so the method returns false.
        switch ( status ) {
            case 0 : {
            }
            case 4 : {
                final ContentValues values = new ContentValues();
                values.put("ac_status", status);
                // With a known old status the update also matches ac_status, acting as a
                // compare-and-set: updateStatus(ctx, 0, 4) on a row already at 0 changes nothing
                // and returns false.
                if (oldStatus >= 0) {
                    updateCount = context.getContentResolver().update(DbProvider.getAccountUri(context),
                            values,
                            "_id=" + localId + " and ac_status=" + oldStatus, null);
                } else {
                    // A negative oldStatus skips that check and updates by id alone.
                    updateCount = context.getContentResolver().update(DbProvider.getAccountUri(context),
                            values,
                            "_id=" + localId , null);
                }
            }
            default: {
                break ;
            }
        }
        return updateCount > 0;
    }


    /**
     * A session that is no longer 1 (valid) counts as expired.
     */
    public boolean isExpired() {
        // The field defaults to 2, so a newly built Account2 reports expired until sessionStatus
        // becomes 1.
        return sessionStatus != 1;
    }

    public boolean isOneKeyLogin() {
        // Type 11 is the same type for which LoginHandler.Factory supplies a NoOpActivityHost.
        return this.loginType == 11 ;
    }

    /**
     * 将当前用户的信息保存到本地
     */
    public boolean save(Context context, boolean bActive) {
        // The previous account, if at status 4, is set back to 0 before the insert, guarded by its
        // old status so a concurrent change is left alone.
        Account2 oldAccount = AccountUtils.getAccount(context);
        if (oldAccount != null && oldAccount.status == 4) {
            oldAccount.updateStatus(context, 0, oldAccount.status);
        }
        final ContentValues values = new ContentValues();
        values.put("ac_supa_no", supaNo);
        values.put("ac_uid", uid);
        values.put("ac_login_type", loginType); // 登录通道

         values.put("ac_nickname", nickname);
         values.put("ac_picture_url", pictureUrl);
         values.put("ac_bg_picture_url", bgPictureUrl);

        values.put("ac_accesstoken", accessToken); // access token
        values.put("ac_status", status); // 用户的状态
        values.put("ac_session_status", sessionStatus); //用户的session状态
        values.put("ac_sid", sid);
        values.put("ac_identity", identity);
        values.put("ac_servertime", serverTime); // 服务器的系统时间
        values.put("ac_random", random);

        // An empty or null sourceApp is stored as this app's package name.
        values.put("ac_source_app", TextUtils.isEmpty(sourceApp) ? context.getPackageName() : sourceApp);

        values.put("ac_vtoken", vToken);

        Uri uri = null;
        // Any provider failure is swallowed, leaving uri null so save returns false without
        // touching localId or the shared supaNo.
        try {
            uri = context.getContentResolver().insert(DbProvider.getAccountUri(context), values);
        } catch (Exception e) {
        }

        if (uri != null) {
            DbProvider.dataChanged = true;

            //保存supaNo到共享数据
            ShareDataStore.setSupaNo(context, supaNo);

            // The inserted row's id is the second path segment; for a returned path like
            // account/42, localId becomes 42. A shorter path returns false even though the insert
            // returned a URI.
            final List<String> pathSegments = uri.getPathSegments();
            if (pathSegments != null && pathSegments.size() >= 2) {
                localId = Long.parseLong(pathSegments.get(1));
                return true;
            }
        }
        return false;
    }


    /**
     * 更新用户vToken值到DB
     */
    public boolean updateVToken(Context context) {
        if (localId < 0L)
            return false;
        final ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(vToken)) //只当有值的时候，才需要更新到DB中
            values.put("ac_vtoken", vToken);
        int updateCount = 0;
        // With an empty vToken no update runs and the method returns false, so an existing stored
        // token is never cleared this way.
        if (values.size() > 0)
            updateCount = context.getContentResolver().update(
                    DbProvider.getAccountUri(context), values,
                    "_id=" + localId, null);
        return updateCount > 0;
    }
}
