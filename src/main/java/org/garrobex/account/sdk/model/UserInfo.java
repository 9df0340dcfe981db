/*
 * Holds a user's nickname and sex, built from JSON or restored from a Parcel, and copyable with
 * clone.
 */
package org.garrobex.account.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 用户基础信息
 */
public class UserInfo implements Parcelable, Cloneable  {
    public String nickname;
    public int sex;
    public UserInfo() {}
    public static UserInfo fromJson(JSONObject json) {
        if( json == null ) {
            return null ;
        }
        final UserInfo user = new UserInfo() ;
        user.nickname = json.optString("nickname") ;
        try {
            // optString gives an empty string for a missing key, so a missing or non-numeric sex
            // throws, is caught, and leaves sex at 0.
            user.sex = Integer.parseInt(json.optString("sex")) ;
        } catch (Exception e) {
        }
        return user ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: nickname first, then sex.
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
    }

    @Override
    public UserInfo clone() {
        try {
            // A shallow copy; both fields are immutable or primitive, so it is independent of the
            // original.
            return  (UserInfo) super.clone() ;
        } catch (CloneNotSupportedException e) {
            return null ;
        }
    }

    protected UserInfo(Parcel in) {
        this.nickname = in.readString();
        this.sex = in.readInt();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
