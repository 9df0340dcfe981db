package app.media.util;

public final class Assertions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static <T> T requireHolder(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }
}
