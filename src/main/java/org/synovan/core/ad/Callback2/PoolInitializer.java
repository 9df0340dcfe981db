/*
 * Supplies the empty LinkedHashMap that AdPool.Companion's lazy delegate stores as the shared pool
 * registry. Kotlin's synchronized lazy calls invoke once, on the delegate's first getValue.
 */
package org.synovan.core.ad.Callback2;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import org.synovan.core.ad.ResponseHandler;
import org.synovan.core.ad.BaseAd;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the map behind AdPool.Companion's lazily initialized pools
public final class PoolInitializer extends Lambda<Map<Class<? extends ResponseHandler<?, ?>>, Map<Object, Pools.SimplePool<BaseAd<?, ?>>>>> implements Function0<Map<Class<? extends ResponseHandler<?, ?>>, Map<Object, Pools.SimplePool<BaseAd<?, ?>>>>> {
   public static final PoolInitializer INSTANCE = new PoolInitializer();

   public PoolInitializer() {
      // Arity 0 matches Function0's no-argument invoke.
      super(0);
   }

   @Override
   public final Map<Class<? extends ResponseHandler<?, ?>>, Map<Object, Pools.SimplePool<BaseAd<?, ?>>>> invoke() {
      // LinkedHashMap keeps pool classes in insertion order but is not synchronized itself, which
      // is why AdPool locks on it.
      return new LinkedHashMap<>();
   }
}
