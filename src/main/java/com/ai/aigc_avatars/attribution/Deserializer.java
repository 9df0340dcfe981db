/*
 * Provides constant simple, events and stark endpoint addresses through BaseConfig overrides.
 * Companion.init passes this class, not an instance, to ConfigRegistry together with the
 * application.
 */
package com.ai.aigc_avatars.attribution;

import android.app.Application;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.zenvenix.core2.BaseConfig;
import org.zenvenix.core2.ConfigRegistry;

public final class Deserializer extends BaseConfig {
    public static final Companion Companion = new Companion(null);

    @Override
    public String getSimpleUrl() {
        return "https://sbiz.service.example/v1/simple/";
    }

    @Override
    public String getEventsUrl() {
        return "https://s.service.example/phoenix/events/put/6";
    }

    @Override
    public String getStarkUrl() {
        return "https://sbiz.service.example/phoenix/stark/put/6";
    }

    public static final class Companion {
        private Companion() {}

        public final void init(Application application) {
            ConfigRegistry.register(application, Deserializer.class);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
