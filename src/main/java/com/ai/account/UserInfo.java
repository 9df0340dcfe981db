/*
 * Holds the token (userSupa), user id (userName) and avatar URL that AccountManager3.getUserInfo
 * builds from the stored account. getUserId and getUserName return the same field. toJson writes
 * the three fields under their own names.
 */
package com.ai.account;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {
   private String userSupa;
   private String userName;
   private String avatarUrl;

   public UserInfo(String userSupa, String userName, String avatarUrl) {
      this.userSupa = userSupa;
      this.userName = userName;
      this.avatarUrl = avatarUrl;
   }

   public final String getUserSupa() {
      return this.userSupa;
   }

   public final String getUserName() {
      return this.userName;
   }

   /** The user id, which AccountManager3.getUserInfo hands in as userName. */
   public final String getUserId() {
      return this.userName;
   }

   public final String getAvatarUrl() {
      return this.avatarUrl;
   }

   public final String toJson() {
      try {
         JSONObject json = new JSONObject();
         json.put("userSupa", this.userSupa);
         json.put("userName", this.userName);
         json.put("avatarUrl", this.avatarUrl);
         return json.toString();
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   public String toString() {
      return "UserInfo(userSupa=" + this.userSupa + ", userName=" + this.userName + ", avatarUrl=" + this.avatarUrl + ")";
   }

   public int hashCode() {
      // Calls hashCode on userSupa and userName directly, so both must be non-null; getUserInfo
      // ensures this by rejecting a null token and turning a null uid into "". avatarUrl may be
      // null.
      int result = (this.userSupa.hashCode() * 31 + this.userName.hashCode()) * 31;
      return result + (this.avatarUrl == null ? 0 : this.avatarUrl.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserInfo)) {
         return false;
      } else {
         UserInfo that = (UserInfo)other;
         // Compares userSupa, then userName, then avatarUrl with Objects.equals, stopping at the
         // first field that differs.
         return !Objects.equals(this.userSupa, that.userSupa) ? false : (!Objects.equals(this.userName, that.userName) ? false : Objects.equals(this.avatarUrl, that.avatarUrl));
      }
   }

   // Rethrows a checked exception without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Like LogoutInfo's helper, it lets toJson rethrow JSONException without declaring it.
      throw (T) thrown;
   }
}
