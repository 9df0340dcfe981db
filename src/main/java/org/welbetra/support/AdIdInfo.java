/*
 * Reads the advertising ID and its limit-tracking flag through reflection on the Play services
 * advertising client, so the code builds without that library. load fills the two fields once, and
 * a later call reuses a non-empty id.
 */
package org.welbetra.support;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class AdIdInfo {

	String id = null;

	boolean limitAdTracking = false;

	boolean load(Context context) {

		boolean ret = true;
		if (TextUtils.isEmpty(id)) {
			try {

				Class<?> cls = Class
						.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
				Method methodGetAdvertisingIdInfo = cls.getMethod(
						"getAdvertisingIdInfo", Context.class);

				Object infoObj = methodGetAdvertisingIdInfo.invoke(null,
						context);

				Class<?> clsInfo = Class
						.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");

				Method getMethod = clsInfo.getMethod("getId");
				Method isMethod = clsInfo
						.getMethod("isLimitAdTrackingEnabled");

				id = (String) getMethod.invoke(infoObj);
				limitAdTracking = (Boolean) isMethod.invoke(infoObj);

			} catch (Exception e) {
				// On any failure the id becomes empty rather than null and false is returned, so
				// the next load call tries again.
				id = "";
				ret = false;
			}
		}
		return ret;
	}

}
