package org.synovan.core.ad.logger;

public final class Logger {
   public static final Logger INSTANCE = new Logger();

   // Log output is disabled.
   public final void debug(String tag, String msg) {
   }

   /**
    * Bit 4 of mask marks throwable as omitted, so null is passed on.
    */
   public static void error$default(Logger logger, String tag, String msg, Throwable throwable, int mask, Object marker) {
      if ((mask & 4) != 0) {
         throwable = null;
      }

      logger.error(tag, msg, throwable);
   }

   // Log output is disabled.
   public final void error(String tag, String msg, Throwable throwable) {
   }
}
