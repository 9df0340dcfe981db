/*
 * Defines a single cancel() operation, with a shared do-nothing instance on the companion for
 * callers that have nothing to cancel.
 */
package org.synovan.core.ad.logger;

public interface Cancelable {
   Cancelable.Companion INSTANCE = Cancelable.Companion.INSTANCE;

   void cancel();

   public static final class Companion {
      public static final Cancelable.Companion INSTANCE = new Cancelable.Companion();
      // A Cancelable whose cancel() does nothing
      public static final Cancelable NOOP = Cancelable.Companion::noop;

      public final Cancelable getNoop() {
         return NOOP;
      }

      /**
       * Body behind the NOOP method reference.
       */
      public static final void noop() {
      }
   }
}
