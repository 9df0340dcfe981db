/*
 * Forwards debug, info and error logging to one static Printer2; while that printer is null every
 * call is silently dropped, and the arguments are passed on unformatted.
 */
package app.ui.util;

public class Logger {
    public interface Printer2 {
        void debug(String tag, String msg, Object... args);
        void info(String tag, String msg, Object... args);
        void error(String tag, Throwable e, String msg, Object... args);
    }
    /**
     * The single sink for all three levels, read afresh on each call.
     */
    private static Printer2 printer;


    public static void debug(String tag, String msg, Object... args) {
        if (printer != null) {
            printer.debug(tag, msg, args);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (printer != null) {
            printer.info(tag, msg, args);
        }
    }

    public static void error(String tag, Throwable e, String msg, Object... args) {
        if (printer != null) {
            printer.error(tag, e, msg, args);
        }
    }
}
