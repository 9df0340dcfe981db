/*
 * Immutable logout result made of a success flag and a message. toJson writes both under the keys
 * "success" and "message", and equals and hashCode both use the same two fields, with a null
 * message allowed.
 */
package com.ai.account;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogoutInfo {
   private final boolean success;
   private final String message;

   public LogoutInfo(boolean success, String message) {
      this.success = success;
      this.message = message;
   }

   public final String toJson() {
      try {
         JSONObject json = new JSONObject();
         json.put("success", this.success);
         json.put("message", this.message);
         return json.toString();
      } catch (JSONException e) {
         // sneakyThrow never returns; the throw keyword only satisfies the compiler while the
         // JSONException leaves unwrapped.
         throw sneakyThrow(e);
      }
   }

   public String toString() {
      return "LogoutInfo(success=" + this.success + ", message=" + this.message + ")";
   }

   public int hashCode() {
      // For example, success=true with a null message gives 31, and success=false gives just the
      // message hash.
      int result = (this.success ? 1 : 0) * 31;
      return result + (this.message == null ? 0 : this.message.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LogoutInfo)) {
         return false;
      } else {
         LogoutInfo that = (LogoutInfo)other;
         if (this.success != that.success) {
            return false;
         } else {
            return Objects.equals(this.message, that.message);
         }
      }
   }

   // Rethrows a checked exception without wrapping it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
