/*
 * Keeps a process-wide cache of loaded ads and, for each key, at most one load in flight and at
 * most one caller waiting on it, all shared through the companion object's maps. Every map is
 * keyed first by the implementing class and then by the caller's key, so two implementations never
 * share entries. preload marks a key as loading and calls load. On success, the ad goes to a
 * waiting listener if one is registered, and otherwise into the cache. queryCacheAd first consumes
 * a cached ad, then waits on a running load, then optionally starts one. It returns a handle that
 * only unregisters the listener.
 */
package org.synovan.core.ad.Callback2

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import org.synovan.core.ad.JsonSerializer
import org.synovan.core.ad.ResponseHandler
import org.synovan.core.ad.BaseAd
import org.synovan.core.ad.StreamUtils
import org.synovan.core.ad.logger.Cancelable
import org.synovan.core.ad.logger.Logger

interface AdCache<C : JsonSerializer, T : BaseAd<*, C>> : ResponseHandler<C, T> {

    /**
     * Runtime class of the implementing object; this is the outer key for all three shared maps.
     */
    private fun cacheClass(): Class<out ResponseHandler<C, T>> = javaClass

    /**
     * Detaches the waiting listener for this key, returning null when there is none, so each
     * listener is called at most once.
     */
    private fun removeListener(key: Any): StreamUtils<T>? {
        synchronized(sLoadingAdQueryListener) {
            @Suppress("UNCHECKED_CAST")
            return sLoadingAdQueryListener[cacheClass()]?.remove(key) as? StreamUtils<T>
        }
    }

    /**
     * A key holds a single listener, so a later call replaces the earlier one. The earlier caller
     * is then never notified, and its cancel handle does nothing because of the identity check in
     * queryCacheAd.
     */
    private fun addListener(
        key: Any,
        callback: StreamUtils<T>
    ) {
        synchronized(sLoadingAdQueryListener) {
            @Suppress("UNCHECKED_CAST")
            sLoadingAdQueryListener.getOrPut(cacheClass()) { mutableMapOf() }[key] =
                callback as StreamUtils<BaseAd<*, *>>
        }
    }

    private fun markLoading(key: Any, isTrue: Boolean) {
        synchronized(sAdLoadingState) {
            sAdLoadingState
                .getOrPut(cacheClass()) { mutableMapOf() }[key] = isTrue
        }
    }

    // Drops the cached ad for this key if it is no longer ready
    private fun removeIfNotReady(key: Any) {
        val cacheClass = cacheClass()
        // A missing ad, or one whose isReady() is true, is left in place.
        val ad = lock.read { sAdCache[cacheClass]?.get(key) }
        if (ad != null && ad.isReady().not()) {
            lock.write {
                sAdCache[cacheClass]?.remove(key)
            }
        }
    }

    /**
     * preload's onSuccess calls this while already holding the write lock. ReentrantReadWriteLock
     * lets that writer take the read lock inside removeIfNotReady and re-enter the write lock
     * here.
     */
    private fun storeAd(key: Any, ad: T) {
        removeIfNotReady(key)
        lock.write {
            sAdCache.getOrPut(cacheClass()) { mutableMapOf() }[key] = ad
        }
    }

    private fun isLoading(key: Any): Boolean {
        synchronized(sAdLoadingState) {
            return sAdLoadingState[cacheClass()]?.get(key) == true
        }
    }

    /**
     * A not-ready ad is purged first, so true means a ready ad was cached at the time of the
     * check.
     */
    fun hasAd(key: Any): Boolean {
        removeIfNotReady(key)
        lock.read {
            return sAdCache[cacheClass()]?.contains(key) == true
        }
    }

    /**
     * Consuming read: the ad is removed, so a second call for the same key returns null until
     * another load stores one.
     */
    fun takeAd(key: Any): T? {
        removeIfNotReady(key)
        return lock.write {
            @Suppress("UNCHECKED_CAST")
            sAdCache[cacheClass()]?.remove(key) as? T
        }
    }

    fun preload(
        key: Any,
        configuration: () -> C
    ) {
        Logger.log("Cacheable", "preload: key=$key.")
        // Only one ad per key is cached, and only one load per key runs at a time.
        if (hasAd(key)) {
            Logger.warn(
                "Cacheable",
                "preload: Key=$key 对应的缓存广告存在，不执行 preload."
            )
            return
        }

        if (isLoading(key)) {
            Logger.warn(
                "Cacheable",
                "preload: 上一个 Key=$key 对应的 preload 正在进行中, 请等待其结束后在 preload."
            )
            return
        }

        // Set before load starts, so a queryCacheAd arriving meanwhile attaches a listener instead
        // of starting a second load.
        markLoading(key, true)

        Logger.log("Cacheable", "preload: start load ad(key=$key).")
        // configuration is evaluated only here, after both skip checks have passed.
        load(configuration(), object : StreamUtils<T> {
            override fun onFailure() {
                Logger.log("Cacheable", "preload: onFailure: key=$key.")
                markLoading(key, false)
                removeListener(key)?.onFailure()
            }

            override fun onSuccess(ad: T) {
                Logger.log("Cacheable", "preload: onSuccess: key=$key.")
                markLoading(key, false)
                // onSuccess returns Unit, which is non-null, so the elvis branch runs only when no
                // listener is waiting. For example, a caller that cancelled leaves no listener,
                // and the ad is cached for a later takeAd.
                removeListener(key)?.onSuccess(ad) ?: lock.write { storeAd(key, ad) }
            }
        })
    }

    fun queryCacheAd(
        key: Any,
        configuration: () -> C,
        reloadIfCacheAdAbsent: Boolean,
        listener: StreamUtils<T>
    ): Cancelable {
        // 优先从缓存中取广告
        Logger.log(
            "Cacheable",
            "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                    "尝试先从缓存中获取..."
        )
        // A cached ad is handed over synchronously, so the noop handle below has nothing left to
        // cancel.
        val ad = takeAd(key)
        if (ad != null) {
            Logger.log(
                "Cacheable",
                "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                        "缓存中存在可用的广告，将它返回(消耗)."
            )
            listener.onSuccess(ad)
            return Cancelable.INSTANCE.noop
        }

        Logger.log(
            "Cacheable",
            "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                    "缓存中不存在可用的广告，检查是否有广告正在请求中..."
        )

        // 如果没能从缓存中给到广告，但有广告正在请求中, 那就监听正在请求中的广告
        if (isLoading(key)) {
            Logger.log(
                "Cacheable",
                "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                        "有广告正在请求中, 监听它，请求完成后，如果不被取消，则 将它返回(消耗)。"
            )
            // Waits on the load already in flight rather than starting another.
            addListener(key, listener)
            // Compares by identity, so cancelling a stale handle cannot detach a newer listener
            // registered for the same key. The load itself keeps running.
            return Cancelable {
                synchronized(sLoadingAdQueryListener) {
                    if (sLoadingAdQueryListener[cacheClass()]?.get(key) === listener) {
                        cancelLoadingListener(key, reloadIfCacheAdAbsent)
                    }
                }
            }
        }

        Logger.log(
            "Cacheable",
            "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                    "没有广告正在请求中, 检查是否可重新加载广告..."
        )
        if (reloadIfCacheAdAbsent) {
            Logger.log(
                "Cacheable",
                "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                        "可重新加载广告, 开始加载..."
            )
            // Registered before preload, so onSuccess hands the ad to this listener instead of
            // caching it, even if load completes synchronously.
            addListener(key, listener)
            preload(key, configuration)
            return Cancelable {
                synchronized(sLoadingAdQueryListener) {
                    if (sLoadingAdQueryListener[cacheClass()]?.get(key) === listener) {
                        cancelReload(key, reloadIfCacheAdAbsent)
                    }
                }
            }
        } else {
            Logger.log(
                "Cacheable",
                "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                        "不可重新加载广告, 返回失败!!!"
            )
            // No cached ad, no load in flight and reloading not allowed, so the caller fails at
            // once.
            listener.onFailure()
            return Cancelable.INSTANCE.noop
        }
    }

    /**
     * Behaves the same as cancelReload; only the logged text differs.
     */
    private fun cancelLoadingListener(
        key: Any,
        reloadIfCacheAdAbsent: Boolean
    ) {
        Logger.warn(
            "Cacheable",
            "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                    "移除了监听器(监听loading)!!!"
        )
        removeListener(key)
    }

    private fun cancelReload(
        key: Any,
        reloadIfCacheAdAbsent: Boolean
    ) {
        Logger.warn(
            "Cacheable",
            "queryCacheAd: key=$key, reloadIfCacheAdAbsent=$reloadIfCacheAdAbsent, " +
                    "移除了监听器(监听reload)!!!"
        )
        removeListener(key)
    }

    companion object CacheStore {
        /**
         * Guarded by lock, while the other two maps are guarded by synchronizing on the map
         * itself.
         */
        private val sAdCache: MutableMap<Class<out ResponseHandler<*, *>>, MutableMap<Any, BaseAd<*, *>>> by lazy { mutableMapOf() }
        private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
        private val sAdLoadingState: MutableMap<Class<out ResponseHandler<*, *>>, MutableMap<Any, Boolean>> by lazy { mutableMapOf() }
        private val sLoadingAdQueryListener: MutableMap<Class<out ResponseHandler<*, *>>, MutableMap<Any, StreamUtils<BaseAd<*, *>>>> by lazy { mutableMapOf() }
    }
}
