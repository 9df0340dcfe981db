/*
 * Runs a subclass's onInit at most once per instance, guarded by a lock and an atomic flag.
 */
package org.synovan.core.ad.logger;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseInitializer {
   public final AtomicBoolean initialized = new AtomicBoolean(false);
   public final Object lock = new Object();

   public final void init(Application application) {
      synchronized (this.lock) {
         if (this.initialized.get()) {
            return;
         }

         // The flag is set before onInit runs and is never reset, so later init calls return early
         // even if onInit threw.
         this.initialized.compareAndSet(false, true);
      }

      try {
         // onInit runs outside the lock, so a concurrent caller can return while it is still
         // running.
         this.onInit(application);
      } catch (Throwable e) {
         // Initialization failures are ignored.
      }
   }

   public abstract void onInit(Application application);
}
