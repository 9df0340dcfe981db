/*
 * Keeps released ads in a process-wide registry so they can be reused instead of rebuilt. The
 * registry is built lazily by PoolInitializer and maps each pool implementation's runtime class to
 * a map from third-party position id to a SimplePool. PoolHelper.release files an ad under that
 * class and id, and PoolHelper.acquire takes one back out later. Both hold the registry map's
 * monitor, so lookups and inserts never interleave. Implementations supply create(), which acquire
 * calls only to replace a pooled ad that is no longer ready.
 */
package org.synovan.core.ad.Callback2;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import org.synovan.core.ad.ResponseHandler;
import org.synovan.core.ad.BaseAd;
import org.synovan.core.ad.JsonSerializer;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface AdPool<C extends JsonSerializer, T extends BaseAd<?, C>> extends ResponseHandler<C, T> {
   AdPool.Companion companion = AdPool.Companion.INSTANCE;

   T create(C configuration);

   public static final class Companion {
      public static final AdPool.Companion INSTANCE;
      // Released ads, grouped by pool class and then by configuration key
      public static final Lazy<Map<Class<? extends ResponseHandler<?, ?>>, Map<Object, Pools.SimplePool<BaseAd<?, ?>>>>> sPools$delegate;

      static {
         INSTANCE = new AdPool.Companion();
         // The map is built on the first getValue call, not when the class loads.
         sPools$delegate = LazyKt.lazy(PoolInitializer.INSTANCE);
      }

      /**
       * Static bridge that lets PoolHelper reach the private getSPools.
       */
      public static final Map access$getSPools(AdPool.Companion instance) {
         return instance.getSPools();
      }

      private final Map<Class<? extends ResponseHandler<?, ?>>, Map<Object, Pools.SimplePool<BaseAd<?, ?>>>> getSPools() {
         return sPools$delegate.getValue();
      }
   }

   public static final class PoolHelper {
      public static <C extends JsonSerializer, T extends BaseAd<?, C>> T acquire(AdPool<C, T> pool, C configuration) {
         BaseAd result;
         // Every acquire and release locks this same map instance from the lazy delegate, so all
         // registry access is serialized.
         synchronized (AdPool.Companion.access$getSPools(AdPool.companion)) {
            Class poolClass = getPoolClass(pool);
            Object key = getKey(pool, configuration);
            Map keyedPools = (Map) AdPool.Companion.access$getSPools(AdPool.companion).get(poolClass);
            result = null;
            Pools.SimplePool simplePool;
            BaseAd cached;
            // A missing class map or key pool means nothing was ever released under this pair, so
            // cached stays null.
            if (keyedPools != null && (simplePool = (Pools.SimplePool) keyedPools.get(key)) != null) {
               cached = (BaseAd) simplePool.acquire();
            } else {
               cached = null;
            }

            // When cached is null, result stays null: acquire returns null instead of creating an
            // ad for an empty pool, and callers must handle that.
            if (cached != null) {
               if (cached.isReady()) {
                  result = cached;
               } else {
                  // A pooled ad that is no longer ready is destroyed and replaced
                  cached.destroy();
                  // SimplePool.acquire has already removed the stale ad, so the new ad is not
                  // pooled until someone releases it.
                  result = pool.create(configuration);
               }
            }
         }

         return (T) result;
      }

      /**
       * The map and pool for a class and key are created on the first release. A pool holds up to
       * 10 ads; SimplePool.release leaves an ad out of a full pool, and throws
       * IllegalStateException if the same ad is already in that pool.
       */
      public static <C extends JsonSerializer, T extends BaseAd<?, C>> void release(AdPool<C, T> pool, C configuration, T ad) {
         synchronized (AdPool.Companion.access$getSPools(AdPool.companion)) {
            Class poolClass = getPoolClass(pool);
            Map pools = AdPool.Companion.access$getSPools(AdPool.companion);
            Object existing = pools.get(poolClass);
            if (existing == null) {
               existing = new LinkedHashMap<>();
               pools.put(poolClass, existing);
            }

            Map keyedPools = (Map) existing;
            Object key = getKey(pool, configuration);
            Object simplePool = keyedPools.get(key);
            if (simplePool == null) {
               simplePool = new Pools.SimplePool<>(10);
               keyedPools.put(key, simplePool);
            }

            ((Pools.SimplePool) simplePool).release(ad);
         }
      }

      /**
       * The key depends only on the configuration's third-party position id, so configurations
       * with the same id share one pool within a class.
       */
      public static <C extends JsonSerializer, T extends BaseAd<?, C>> Object getKey(AdPool<C, T> pool, C configuration) {
         return configuration.getThirdPartyPosId();
      }

      /**
       * Uses the runtime class, so two different AdPool implementations get separate buckets even
       * for the same key.
       */
      public static <C extends JsonSerializer, T extends BaseAd<?, C>> Class<? extends ResponseHandler<C, T>> getPoolClass(AdPool<C, T> pool) {
         return (Class<? extends ResponseHandler<C, T>>) pool.getClass();
      }
   }
}
