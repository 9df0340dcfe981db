/*
 * Holds an image URL; getUrl returns a fixed default whenever the static url field is null.
 */
package app.pay.sdk;

public final class DataException {
    public static final DataException INSTANCE = new DataException();
    private static String url;

    private DataException() {}

    public final String getUrl() {
        String url = DataException.url;
        if (url == null) {
            return "https://images.example/imageView2/cloud/40b977df/previewUrl/14b95bcdf729f9f346e30fba6a0e22a9.jpg";
        }
        return url;
    }
}
