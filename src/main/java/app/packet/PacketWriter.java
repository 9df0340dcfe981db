package app.packet;

import android.os.Bundle;

/**
 * The packet gate EventValidator asks before its own checks. Its rules are not in this tree, so
 * it holds no event back; the validator's id, key-count and parameter checks still apply.
 */
public final class PacketWriter {

    private PacketWriter() {
    }

    public static boolean checkEvent(int eventId, Bundle bundle) {
        return true;
    }
}
