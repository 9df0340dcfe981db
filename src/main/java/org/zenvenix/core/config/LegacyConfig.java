package org.zenvenix.core.config;

@Deprecated
public class LegacyConfig extends PropertyConfig {

    protected LegacyConfig() {
        // Passes no context, name or asset, and turns autoload off.
        super(null, null, null, false);
    }

}
