/*
 * Fills two static fields with the advertising ID and tracking flag. It tries AdIdInfo first, and
 * if that fails or gives an empty id, it binds to the Play services ad-ID service and reads the
 * values over raw binder transactions. fetch starts the work, and onServiceConnected runs both
 * queries when the bind completes and then unbinds, so the fields may be set after fetch returns.
 * fetch does nothing while advertisingId holds any text, including the "N/A" and "Error" markers
 * that bind writes.
 */
package org.welbetra.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

public class AdIdServiceConnection implements ServiceConnection {

	final Context context;

	volatile IBinder service;

	public AdIdServiceConnection(Context c) {
		context = c;
	}

	private void unbind() {
		try {
			context.getApplicationContext().unbindService(this);
		} catch (Exception e) {
		}
	}

	private boolean isAppEnabled(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
			return info.enabled;
		} catch (Exception e) {
			return false;
		}
	}

	private void bind() {
		// Binding is tried only when the store package is installed and the services package is
		// enabled; otherwise the id becomes "N/A" and no query runs.
		if (PackageHelper.isInstalled(context, "com.android.vending")
				&& isAppEnabled(context, "com.google.android.gms")) {
			Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
			intent.setPackage("com.google.android.gms");
			try {
				context.getApplicationContext().bindService(intent, this,
						Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				advertisingId = "Error";
			}
		} else {
			advertisingId = "N/A";
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.service = service;
		advertisingId = queryAdvertisingId();
		limitAdTracking = queryLimitAdTracking();
		// Releases the binding as soon as both values are read, because the service is needed only
		// for this single query.
		unbind();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service = null;
	}

	boolean queryLimitAdTracking() {
		boolean limitAdTracking = false;
		if (service != null) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();

			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				data.writeInt(1);
				service.transact(2, data, reply, 0);
				reply.readException();
				// The reply starts with an exception header, which readException checks; the int
				// after it is read as the flag, where any non-zero value means true.
				limitAdTracking = (0 != reply.readInt());
			} catch (Exception e) {
				return false;
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
		return limitAdTracking;
	}

	String queryAdvertisingId() {
		if (service != null) {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();

			String adId = null;
			try {
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				service.transact(1, data, reply, 0);
				reply.readException();
				adId = reply.readString();
			} catch (Exception e) {
				// A binder or parcel failure gives null, which leaves advertisingId empty so a
				// later fetch tries again.
				adId = null;
			} finally {
				try {
					reply.recycle();
					data.recycle();
				} catch (Exception e) {
				}
			}
			return adId;
		}
		return null;
	}

	public static String advertisingId;

	public static boolean limitAdTracking;

	public void fetch() {
		if (TextUtils.isEmpty(advertisingId)) {
			AdIdInfo adIdInfo = new AdIdInfo();
			boolean limitAdTrackingEnabled = adIdInfo.load(context);
			// This holds load's success result: on success the reflected values are copied over,
			// and an empty id still falls back to binding.
			if (limitAdTrackingEnabled) {
				advertisingId = adIdInfo.id;
				limitAdTracking = adIdInfo.limitAdTracking;
				if (TextUtils.isEmpty(advertisingId)) {
					bind();
				}
			} else {
				bind();
			}
		}
	}
}
