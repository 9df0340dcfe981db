/*
 * Supplies fixed endpoint settings to the Bridge singleton and wires its handlers. Companion.init
 * installs a new instance as the Bridge config, then registers one EventHandler as both event and
 * response handler and sets the product name. The getters return constant endpoint addresses, an
 * empty extra-URL list, and null for the title and the fallback.
 */
package com.ai.aigc_avatars.attribution;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.HttpClientHolder.PacketWriter.PrivacyPolicy;
import org.HttpClientHolder.PacketWriter.Bridge;

public final class DatabaseHelper extends PrivacyPolicy {
    public static final Companion Companion = new Companion(null);

    @Override
    public List<String> getExtraUrls() {
        return new ArrayList();
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getConfigUrl() {
        return "https://u.service.example/getconf";
    }

    @Override
    public String getAuthUrl() {
        return "https://u.service.example/auth";
    }

    @Override
    public String getInfoUrl() {
        return "https://u.service.example/getinfo";
    }

    @Override
    public String getReportUrl() {
        return "https://plutus-c.service.example/p/d/f/u/v2";
    }

    @Override
    public String getFallbackUrl() {
        return null;
    }

    public static final class Companion {
        private Companion() {}

        public final void init() {
            Bridge.INSTANCE.setConfig(new DatabaseHelper());
            // One shared instance serves both roles, so events and responses reach the same
            // object.
            com.ai.aigc_avatars.bridge.EventHandler eventHandler = new com.ai.aigc_avatars.bridge.EventHandler();
            Bridge.INSTANCE.setEventHandler(eventHandler);
            Bridge.INSTANCE.setResponseHandler(eventHandler);
            Bridge.INSTANCE.setProduct("x_odin");
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
