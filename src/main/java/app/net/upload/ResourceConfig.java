/*
 * Reads two integer resource ids from resource_config.prop through Bridge, each call passing a
 * fixed default as its third argument.
 */
package app.net.upload;

import org.dorravio.privacy.Bridge;

public final class ResourceConfig {
    public static final ResourceConfig INSTANCE = new ResourceConfig();

    private ResourceConfig() {
    }

    public final int getHomeFeedId() {
        String file = "resource_config.prop";
        String key = "home.feed";
        int defaultValue = 10036196;
        return Bridge.INSTANCE.readInt(file, key, defaultValue);
    }

    public final int getAiCreateId() {
        String file = "resource_config.prop";
        String key = "ai.create";
        int defaultValue = 10034192;
        return Bridge.INSTANCE.readInt(file, key, defaultValue);
    }
}
