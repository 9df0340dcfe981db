/*
 * Gathers device identifiers from the OAID helper, a device id collector and Android settings, and
 * derives a one-off hashed id. getOaid and getDeviceId turn any thrown error into a fallback value
 * ("-1" or null) instead of passing it on. generateId mixes a random UUID and the nanosecond clock
 * with the device id, so each call yields a different MD5 hex string.
 */
package org.synovan.core.ad.logger;

import android.provider.Settings;

import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;
import org.obvabex.device.DeviceIdCollector;

public final class DeviceInfo {
   // Returns the OAID, or "-1" when it is unavailable, empty or "N/A".
   public static final String getOaid() {
      String oaid;
      try {
         oaid = MiitHelper.getOAID();
      } catch (Throwable e) {
         return "-1";
      }

      if (oaid != null) {
         boolean valid;
         if (oaid.length() > 0 && !oaid.equals("N/A")) {
            valid = true;
         } else {
            valid = false;
         }

         if (valid) {
            return oaid;
         }
      }

      return "-1";
   }

   public static final String generateId() {
      String uuid = UUID.randomUUID().toString();
      String nanoTime = String.valueOf(System.nanoTime());
      String deviceId = getDeviceId();
      boolean hasDeviceId;
      if (deviceId != null && deviceId.length() > 0) {
         hasDeviceId = true;
      } else {
         hasDeviceId = false;
      }

      // An empty device id is treated the same as a missing one.
      String id = deviceId;
      if (!hasDeviceId) {
         id = null;
      }

      // Fall back to the Android id when no device id is available
      if (id == null) {
         // If this lookup also returns null, the concatenation below writes the text "null" in its
         // place.
         id = Settings.System.getString(com.blankj.utilcode.util.Utils.getApp().getContentResolver(), "android_id");
      }

      // HashUtils.md5 returns "" if hashing fails, so callers may get an empty id.
      return HashUtils.md5(uuid + nanoTime + id);
   }

   public static final String getDeviceId() {
      List deviceIds;
      try {
         deviceIds = DeviceIdCollector.getDeviceIds(com.blankj.utilcode.util.Utils.getApp());
      } catch (Throwable e) {
         return null;
      }

      String deviceId;
      if (deviceIds != null) {
         // Only the first collected id is used; an empty list gives null.
         deviceId = (String) kotlin.collections.CollectionsKt.firstOrNull(deviceIds);
      } else {
         deviceId = null;
      }

      return deviceId;
   }
}
