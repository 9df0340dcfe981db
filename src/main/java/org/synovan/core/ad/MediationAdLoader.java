/*
 * Loads one ad request through a third-party mediation SDK and reports the outcome to analytics.
 * load() checks the global ad switch and may arm a per-loader Timer that fails the request after
 * the configured timeout. It then starts mediation init and, once ready, serves an ad from the
 * shared pool or hands off to the subclass's doLoad(). reportSuccess() and reportLoadFail() both
 * stop the timer, and cancel() sets a lock-guarded flag and forwards to the handle returned by
 * initMediation(). Pool and cache calls delegate to the default helpers of AdPool and AdCache.
 */
package org.synovan.core.ad;

import android.app.Activity;

import androidx.annotation.CallSuper;

import bolts.Task;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.synovan.core.ad.Callback2.AdCache;
import org.synovan.core.ad.Callback2.AdPool;
import org.synovan.core.ad.logger.Cancelable;
import org.synovan.core.ad.logger.DeviceInfo;
import org.synovan.core.ad.logger.Clock;
import org.synovan.core.ad.logger.Logger;
import org.lorvaria.sdk.report.CacheHitReport;
import org.lorvaria.sdk.report.LoadFailReport;

/**
 * Subclasses supply tag(), mediationName(), initMediation() and doLoad(); the rest of the request
 * flow is fixed here.
 */
public abstract class MediationAdLoader<C extends JsonSerializer, T extends BaseAd<?, C>>
		implements AdPool<C, T>, AdCache<C, T>, ResponseHandler<C, T> {
	/**
	 * Handle from the latest initMediation() call in load(); it stays null until load() runs, and
	 * cancel() skips it while null.
	 */
	public Cancelable cancelable;
	/**
	 * Created lazily by getTimer() and dropped by cancelTimer(); volatile so the unsynchronized
	 * first check in getTimer() sees a timer built on another thread.
	 */
	public volatile Timer timer;
	/**
	 * Only cancel() sets this, and nothing here resets it, so once a loader is cancelled it stays
	 * cancelled.
	 */
	public final AtomicBoolean cancelled = new AtomicBoolean(false);
	public final ReentrantLock lock = new ReentrantLock();

	public abstract String tag();

	/**
	 * A cancelled java.util.Timer rejects new tasks, so the field is nulled to make the next
	 * getTimer() build a fresh one.
	 */
	private void cancelTimer() {
		synchronized (this) {
			if (timer != null) {
				timer.cancel();
				timer.purge();
			}
			timer = null;
		}
	}

	/**
	 * Double-checked creation under the monitor of this, giving names like
	 * "Timer-MediationAdLoader@" followed by the identity hash.
	 */
	private Timer getTimer() {
		if (this.timer == null) {
			synchronized (this) {
				if (this.timer == null) {
					this.timer = new Timer(Intrinsics.stringPlus("Timer-MediationAdLoader@", System.identityHashCode(this)));
				}
			}
		}
		Timer timer = this.timer;
		Intrinsics.checkNotNull(timer);
		return timer;
	}

	/**
	 * Reads under the same lock that cancel() takes while setting the flag.
	 */
	public boolean isCancelled() {
		lock.lock();
		try {
			return cancelled.get();
		} finally {
			lock.unlock();
		}
	}

	/**
	 * Gives a tag such as
	 * "[sessionId=s][amAdPosId=a][logicalPosId=l][thirdPartyMediationAdPosId=t]"; null fields
	 * print as "null".
	 */
	public final String logPrefix(C configuration) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		StringBuilder sb = new StringBuilder();
		sb.append("[sessionId=");
		sb.append(configuration.getSessionId());
		sb.append("][amAdPosId=");
		sb.append(configuration.getAmAdPosId());
		sb.append("][logicalPosId=");
		sb.append(configuration.getLogicalPosId());
		sb.append("][thirdPartyMediationAdPosId=");
		sb.append(configuration.getThirdPartyPosId());
		sb.append(']');
		return sb.toString();
	}

	/**
	 * May return null on a pool miss, which load() checks before falling back to doLoad().
	 */
	public final T getAd(C configuration) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		return AdPool.PoolHelper.acquire(this, configuration);
	}

	/**
	 * Stopping the timer first keeps a pending timeout from sending a second failure report; the
	 * reported position falls back to the third-party id when amAdPosId is null.
	 */
	public final void reportLoadFail(C configuration, AdError2 error) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		Intrinsics.checkNotNullParameter(error, "error");
		cancelTimer();
		String amAdPosId = configuration.getAmAdPosId();
		new LoadFailReport(configuration.getSessionId(), configuration.getLogicalPosId(), amAdPosId == null ? configuration.getThirdPartyPosId() : amAdPosId, Clock.INSTANCE.elapsedSince(configuration.getTimestamp()), String.valueOf(error.getMediationError().getCode()), String.valueOf(error.getThirdPartyError()), configuration.getThirdPartyPosId(), DeviceInfo.getDeviceId(), DeviceInfo.getOaid()).send();
	}

	/**
	 * fromCache is true for pool hits; a null thirdPartyAdPosId is reported as the configuration's
	 * third-party id.
	 */
	public final void reportSuccess(C configuration, String thirdPartyAdPosId, Double ecpm, boolean fromCache) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		cancelTimer();
		String amAdPosId = configuration.getAmAdPosId();
		new CacheHitReport(configuration.getSessionId(), configuration.getLogicalPosId(), amAdPosId == null ? configuration.getThirdPartyPosId() : amAdPosId, Clock.INSTANCE.elapsedSince(configuration.getTimestamp()), thirdPartyAdPosId == null ? configuration.getThirdPartyPosId() : thirdPartyAdPosId, ecpm, fromCache, DeviceInfo.getDeviceId(), DeviceInfo.getOaid()).send();
	}

	@Override
	public final boolean hasAd(Object key) {
		Intrinsics.checkNotNullParameter(key, "key");
		return AdCache.DefaultImpls.hasAd(this, key);
	}

	@Override
	public final void load(C configuration, StreamUtils<T> callback) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		Intrinsics.checkNotNullParameter(callback, "callback");
		// With the switch off the request fails at once: no timer is armed and mediation is never
		// initialized.
		if (Intrinsics.areEqual(AdSwitch.getState(), AdSwitch.State.OFF)) {
			Logger.w(Logger.INSTANCE, tag(), Intrinsics.stringPlus(logPrefix(configuration), " 广告开关已关闭, 停止此次广告请求，上报失败打点."), null, 4, null);
			callback.onFailure();
			reportLoadFail(configuration, new AdError2(AdErrorCode.AD_SWITCH_TO_OFF, null));
			return;
		}
		// A missing or negative extra means no timeout; for example 3000 schedules a failure after
		// 3000 ms, while -1 takes the else branch with no timer.
		Long timeout = configuration.getExtra();
		final Long timeoutMs = (timeout == null || timeout.longValue() < 0) ? null : timeout;
		if (timeoutMs != null) {
			Logger.INSTANCE.d(tag(), logPrefix(configuration) + " 开始加载广告, " + timeoutMs + " ms后超时...");
			// Fails the request on the UI thread once the timeout has elapsed
			getTimer().schedule(new TimerTask() {
				@Override
				public void run() {
					final MediationAdLoader<C, T> mediationAdLoader = MediationAdLoader.this;
					// Hops from the timer thread to the UI thread, so cancel, callback and report
					// all run on the main thread.
					Task.call(() -> {
						Logger.w(Logger.INSTANCE, mediationAdLoader.tag(), Intrinsics.stringPlus(mediationAdLoader.logPrefix(configuration), " 已超时, 取消此次广告请求, 上报失败打点."), null, 4, null);
						// Cancelling before onFailure makes a later init callback see
						// isCancelled() and stop without calling back again.
						mediationAdLoader.cancel();
						callback.onFailure();
						mediationAdLoader.reportLoadFail(configuration, new AdError2(AdErrorCode.TIMEOUT, null));
						return Unit.INSTANCE;
					}, Task.UI_THREAD_EXECUTOR);
				}
			}, timeoutMs.longValue());
		} else {
			Logger.INSTANCE.d(tag(), Intrinsics.stringPlus(logPrefix(configuration), " 开始加载广告..."));
		}
		// Stored before init finishes so that a timeout or external cancel() can abort the pending
		// init.
		cancelable = initMediation(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				Logger.INSTANCE.d(MediationAdLoader.this.tag(), MediationAdLoader.this.logPrefix(configuration) + " Mediation-" + MediationAdLoader.this.mediationName() + " 初始化成功.");
				// After a cancel, such as one from a timeout, the callback has already been
				// failed, so this returns without calling it.
				if (MediationAdLoader.this.isCancelled()) {
					Logger.w(Logger.INSTANCE, MediationAdLoader.this.tag(), Intrinsics.stringPlus(MediationAdLoader.this.logPrefix(configuration), " 广告加载被取消了!"), null, 4, null);
					return Unit.INSTANCE;
				}
				// A pool hit skips doLoad() entirely and is reported with fromCache set to true.
				T ad = MediationAdLoader.this.getAd(configuration);
				if (ad != null) {
					String thirdPartyAdPosId = ad.getThirdPartyAdPosId();
					Double eCPM = ad.getEcpm();
					Logger.INSTANCE.d(MediationAdLoader.this.tag(), MediationAdLoader.this.logPrefix(configuration) + "[thirdPartyAdPosId=" + thirdPartyAdPosId + "][eCPM=" + eCPM + "] 从公共缓存池获取到广告, 即将返回广告.");
					MediationAdLoader.this.reportSuccess(configuration, thirdPartyAdPosId, eCPM, true);
					callback.onSuccess(ad);
					return Unit.INSTANCE;
				}
				// Cache miss: the subclass performs the real load and must complete the callback
				// itself.
				MediationAdLoader.this.doLoad(configuration, callback);
				return Unit.INSTANCE;
			}
		});
	}

	/**
	 * Overrides must call super; the early return makes repeated calls no-ops, and compareAndSet
	 * leaves the flag true either way.
	 */
	@CallSuper
	public void cancel() {
		if (isCancelled()) {
			return;
		}
		lock.lock();
		try {
			cancelled.compareAndSet(false, true);
		} finally {
			lock.unlock();
		}
		Logger.INSTANCE.d(tag(), "======> cancel.");
		// Copied to a local so the null check and the call use the same reference.
		Cancelable cancelable = this.cancelable;
		if (cancelable == null) {
			return;
		}
		cancelable.cancel();
	}

	@Override
	public final void preload(Object key, Function0<? extends C> configurationSupplier) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(configurationSupplier, "configuration");
		AdCache.DefaultImpls.preload(this, key, configurationSupplier);
	}

	public final void putAd(C configuration, T ad) {
		Intrinsics.checkNotNullParameter(configuration, "configuration");
		Intrinsics.checkNotNullParameter(ad, "ad");
		AdPool.PoolHelper.release(this, configuration, ad);
	}

	/**
	 * The boolean is passed through unchanged to the AdCache default implementation.
	 */
	public final Cancelable queryCacheAd(Object key, Function0<? extends C> configurationSupplier, boolean z, StreamUtils<T> listener) {
		Intrinsics.checkNotNullParameter(key, "key");
		Intrinsics.checkNotNullParameter(configurationSupplier, "configuration");
		Intrinsics.checkNotNullParameter(listener, "listener");
		return AdCache.DefaultImpls.queryCacheAd(this, key, configurationSupplier, z, listener);
	}

	@Override
	public final T takeAd(Object key) {
		Intrinsics.checkNotNullParameter(key, "key");
		return AdCache.DefaultImpls.takeAd(this, key);
	}

	/**
	 * For ad formats that need a host Activity; the current top Activity comes from ActivityUtils.
	 */
	public static abstract class ActivityAdLoader<C extends JsonSerializer, T extends BaseAd<?, C>> extends MediationAdLoader<C, T> {
		public abstract void doLoadInActivity(Activity activity, C configuration, StreamUtils<T> listener);

		@Override
		public final void doLoad(C configuration, StreamUtils<T> callback) {
			Intrinsics.checkNotNullParameter(configuration, "configuration");
			Intrinsics.checkNotNullParameter(callback, "callback");
			Activity activity = ActivityUtils.getTopActivity();
			// With no Activity on screen, the failure is reported and the callback is failed
			// without calling the subclass.
			if (activity == null) {
				Logger.w(Logger.INSTANCE, tag(), Intrinsics.stringPlus(logPrefix(configuration), " 当前没有Activity存在!"), null, 4, null);
				reportLoadFail(configuration, new AdError2(AdErrorCode.ACTIVITY_ABSENT, null, 2, null));
				callback.onFailure();
				return;
			}
			doLoadInActivity(activity, configuration, callback);
		}
	}

	/**
	 * Called only from load(), after mediation init succeeds, the loader is not cancelled, and the
	 * shared pool has no ad.
	 */
	public abstract void doLoad(C configuration, StreamUtils<T> callback);

	/**
	 * Used only in the init-success log line.
	 */
	public abstract String mediationName();

	// Runs onInitialized once the mediation SDK is ready; the returned handle cancels the pending work
	public abstract Cancelable initMediation(Function0<Unit> onInitialized);
}
