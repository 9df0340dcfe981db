package app.service;

import android.os.Bundle;

/** The values written to the stats SDK's common packet (flags such as a_bg_cad_key). */
class PacketWriter {
    private final Bundle packet = new Bundle();

    synchronized void writePacket(Bundle bundle) {
        if (bundle != null) {
            packet.putAll(bundle);
        }
    }

    synchronized Bundle read() {
        return new Bundle(packet);
    }
}
