/*
 * Declares the lazy visibility hooks; Hooks holds empty static bodies that LazyFragment's default
 * callbacks call.
 */
package app.ui.base;

public interface LazyLifecycle {

    // No-op hooks for the lazy visibility callbacks.
    final class Hooks {

        public static void onFirstShow(LazyLifecycle owner) {
        }

        public static void onBeforeVisible(LazyLifecycle owner) {
        }

        public static void onVisible(LazyLifecycle owner) {
        }

        public static void onHide(LazyLifecycle owner) {
        }
    }

}
