/*
 * Extends EnvironmentMonitor to give the device-detection SDK its register and info endpoints,
 * each as a host plus a path. Companion.init hands a new instance to SdkFacade.init and then
 * disables PacketWriter.
 */
package com.ai.aigc_avatars.attribution;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.detect.device.EnvironmentMonitor;
import org.detect.device.SdkFacade;
import org.packet.io.PacketWriter;

public final class ServerConfig extends EnvironmentMonitor {

    public static final class Companion {
        private Companion() {}

        public final void init() {
            SdkFacade.init(new ServerConfig());
            PacketWriter.setEnabled(false);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Each host is returned without a trailing slash and each path starts with one, so joining
     * them needs no separator.
     */
    @Override
    public String getRegisterHost() {
        return "https://r.service.example";
    }

    @Override
    public String getRegisterPath() {
        return "/register";
    }

    @Override
    public String getInfoHost() {
        return "https://u.service.example";
    }

    @Override
    public String getInfoPath() {
        return "/info";
    }
}
