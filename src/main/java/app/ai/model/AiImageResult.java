/*
 * Holds an image link and its thumbnail link as an immutable value, and turns them into a two-key
 * JSON string through the JsonConvertible contract. equals and hashCode both use the pair,
 * compared null-safely, so two results with the same links are interchangeable in sets and maps.
 */
package app.ai.model;

import org.json.JSONObject;

import bridge.core.json.model.JsonConvertible;
import kotlin.jvm.internal.Intrinsics;

public final class AiImageResult implements JsonConvertible {
    private final String thumbUrl;
    private final String url;

    public AiImageResult(String url, String thumbUrl) {
        this.url = url;
        this.thumbUrl = thumbUrl;
    }

    /**
     * org.json drops a key whose value is null, so a missing thumbnail yields only the url key.
     * Any exception from put is rethrown unchanged rather than wrapped.
     */
    @Override
    public String toJsonString() {
        try {
            final JSONObject root = new JSONObject();
            root.put("url", this.url);
            root.put("thumbUrl", this.thumbUrl);
            return root.toString();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AiImageResult)) {
            return false;
        }
        AiImageResult aiImageResult = (AiImageResult) object;
        if (!Intrinsics.areEqual(this.url, aiImageResult.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbUrl, aiImageResult.thumbUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null URL hashes as zero, matching equals, which accepts nulls.
        return ((this.url == null ? 0 : this.url.hashCode()) * 31) + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode());
    }

    @Override
    public String toString() {
        return "AiImageResult(url=" + this.url + ", thumbUrl=" + this.thumbUrl + ")";
    }

    /**
     * Erasure makes the cast to T unchecked, so the original throwable, checked or not, propagates
     * as it is. The RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
