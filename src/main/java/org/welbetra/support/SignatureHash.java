/*
 * Computes the MD5 digest of the app's first signing certificate through DigestUtil and caches it
 * in a static field; a failure leaves it null, so the next get tries again.
 */
package org.welbetra.support;

import android.content.Context;
import android.content.pm.PackageManager;

import org.zenvenix.core.SdkFacade;

public class SignatureHash {
	private static byte[] hash;

	public static byte[] get() {
		if (hash == null) {
			try {
				Context context = SdkFacade.getContext();
				hash = DigestUtil.digest(
						"MD5",
						context.getPackageManager()
								.getPackageInfo(context.getPackageName(),
										PackageManager.GET_SIGNATURES).signatures[0]
								.toByteArray());
			} catch (Exception e) {

			}
		}
		return hash;
	}
}
