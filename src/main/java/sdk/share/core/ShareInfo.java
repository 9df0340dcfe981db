package sdk.share.core;

/**
 * What to share to WeChat: to Moments or to a chat, an optional text, and the image's content uri.
 */
public final class ShareInfo {
    public final boolean toMoments;
    public final String text;
    public final String imageUri;

    private ShareInfo(boolean toMoments, String text, String imageUri) {
        this.toMoments = toMoments;
        this.text = text;
        this.imageUri = imageUri;
    }

    public static ShareInfo create(boolean toMoments, String text, String imageUri) {
        return new ShareInfo(toMoments, text, imageUri);
    }
}
