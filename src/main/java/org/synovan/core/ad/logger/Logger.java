/*
 * Provides a singleton with debug, info, warning and error entry points whose bodies are all
 * empty, so calling them has no effect.
 */
package org.synovan.core.ad.logger;

public final class Logger {
   public static final Logger INSTANCE = new Logger();

   // Log output is disabled.
   public final void debug(String tag, String msg) {
   }

   /**
    * Default-argument bridge: bit 4 set in mask means the caller left out the throwable, so it is
    * replaced with null before error is called.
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

   public final void d(String tag, String msg) {
   }

   public final void info(String tag, String msg) {
   }

   public static void log(String tag, String msg) {
   }

   public static void warn(String tag, String msg) {
   }

   /**
    * w, the six-argument log and the static error all route through error$default and end in the
    * empty error method.
    */
   public static void w(Logger logger, String tag, String msg, Throwable throwable, int mask, Object marker) {
      error$default(logger, tag, msg, throwable, mask, marker);
   }

   public static void log(Logger logger, String tag, String msg, Throwable throwable, int mask, Object marker) {
      error$default(logger, tag, msg, throwable, mask, marker);
   }

   public static void error(Logger logger, String tag, String msg, Throwable throwable, int mask, Object marker) {
      error$default(logger, tag, msg, throwable, mask, marker);
   }
}
