package com.ai.vip;

import com.ai.account.AccountManager3;
import com.ai.account.UserInfo;

/** VipConfig with the signed-in user from the account part (AccountManager3). */
public final class AccountVipConfig extends VipConfig {
    @Override
    public boolean isLoggedIn() {
        return AccountManager3.INSTANCE.isLoggedIn();
    }

    /** UserInfo keeps the user id as userName and the token as userSupa. */
    @Override
    public String getUserId() {
        UserInfo user = AccountManager3.INSTANCE.getUserInfo();
        return user != null ? user.getUserName() : null;
    }

    @Override
    public String getToken() {
        UserInfo user = AccountManager3.INSTANCE.getUserInfo();
        return user != null ? user.getUserSupa() : null;
    }

    @Override
    public String getNickname() {
        return getUserId();
    }

    @Override
    public String getAvatar() {
        UserInfo user = AccountManager3.INSTANCE.getUserInfo();
        return user != null ? user.getAvatarUrl() : null;
    }
}
