/*
 * Writes a two-field table, with i in slot 0 and i2 in slot 1, and returns its offset.
 */
package app.telemetry;

import encoding.flat.core.ProbeResult;
import encoding.flat.core.Table;

public final class PacketWriter extends Table {
    public static int encode(ProbeResult builder, int i, int i2) {
        builder.startTable(2);
        builder.addInt(1, i2, 0);
        builder.addInt(0, i, 0);
        return builder.endTable();
    }
}
