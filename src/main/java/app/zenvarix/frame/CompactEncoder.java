/*
 * Builds a three-slot table on a ProbeResult: encodeCompact opens it with begin(3), writes one
 * value per slot through a helper each, and returns the value finish reports once all three are
 * in.
 */
package app.zenvarix.frame;

import CallbackResult.runtime.codec.ProbeResult;
import CallbackResult.runtime.codec.FrameEncoder;

/**
 * Writes a 3-field table, fields added in descending slot order.
 */
public final class CompactEncoder extends FrameEncoder {

    public static int encodeCompact(ProbeResult out,
            int f0, int f1, int f2) {
        out.begin(3);
        // Slot 2 goes through putInt, while slots 1 and 0 go through putValue.
        writeField2Fn(out, f2);
        writeField1Fn(out, f1);
        writeField0Fn(out, f0);
        return finish(out);
    }

    public static void writeField2Fn(ProbeResult out, int value) {
        out.putInt(2, value, 0);
    }

    public static void writeField1Fn(ProbeResult out, int value) {
        out.putValue(1, value, 0);
    }

    public static void writeField0Fn(ProbeResult out, int value) {
        out.putValue(0, value, 0);
    }

    /**
     * encodeCompact calls this only after all three slot writes.
     */
    public static int finish(ProbeResult out) {
        return out.finish();
    }
}
