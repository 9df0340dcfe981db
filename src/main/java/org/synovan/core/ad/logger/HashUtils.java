/*
 * Hashes strings with MD5 and renders the digest bytes as lowercase hexadecimal.
 */
package org.synovan.core.ad.logger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HashUtils {
   // Returns the MD5 hex digest of the input, or "" if hashing fails.
   public static String md5(String input) {
      MessageDigest digest;
      try {
         digest = MessageDigest.getInstance("MD5");
         digest.update(input.getBytes(StandardCharsets.UTF_8));
      } catch (Exception e) {
         return "";
      }

      return toHex(digest.digest());
   }

   public static String toHex(byte[] digest) {
      if (digest.length <= 0) {
         return "";
      } else {
         // The initial capacity is the byte count; the builder grows to the two characters per
         // byte it needs.
         StringBuilder builder = new StringBuilder(digest.length);

         for (byte b : digest) {
            // Masking with 255 maps a negative byte into 0..255, so byte -1 becomes 255, written
            // "ff".
            String hex = Integer.toHexString(b & 255);
            // Single-digit values get a leading zero so each byte takes two characters: 10 gives
            // "a", stored as "0a". A 16-byte MD5 digest therefore yields 32 characters.
            if (hex.length() < 2) {
               builder.append(0);
            }

            builder.append(hex);
         }

         return builder.toString();
      }
   }
}
