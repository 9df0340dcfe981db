package org.welbetra.support;

public class DuInitializer {

    /** Listener type ConfigHub holds. */
    public interface PacketWriter {
    }
}
