/*
 * Measures time in milliseconds since boot with SystemClock.elapsedRealtime, which wall-clock
 * changes do not affect.
 */
package org.synovan.core.ad.logger;

import android.os.SystemClock;

public final class Clock {
   public static final Clock INSTANCE = new Clock();

   public final long now() {
      return SystemClock.elapsedRealtime();
   }

   /**
    * For example, a start of 1000 and a now of 1750 give 750.
    */
   public final long elapsedSince(long startTime) {
      return this.now() - startTime;
   }
}
