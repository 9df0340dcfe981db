package device.info;

import probe.buffer.builder.ProbeResult;

/**
 * The camera part of the device record: slot 0 the camera count, slots 1 and 2 the front and back
 * resolution strings, slot 3 the flash byte.
 */
final class CameraWriter {
    static int createRecord(ProbeResult builder, int count, int front, int back, byte flash) {
        builder.startTable(4);
        builder.addOffset(2, back, 0);
        builder.addOffset(1, front, 0);
        builder.addInt(0, count, 0);
        builder.addByte(3, flash, 0);
        return builder.endTable();
    }
}
