/*
 * Mutable wrapper over a long bitmask; set ORs bits in place and returns the same instance for
 * chaining.
 */
package org.zenvenix.http;

public class Flags {
    private long bits;

    public static final Flags EMPTY = empty();

    private Flags(final long bits) {
        this.bits = bits;
    }

    public static Flags zero() {
        return new Flags(0);
    }

    public static Flags empty() {
        return zero();
    }

    public Flags set(final int flag) {
        bits |= flag;
        return this;
    }

    /**
     * True only when every bit of flag is set: bits 0b0100 with flag 0b0110 gives false, and flag
     * 0 always gives true.
     */
    public boolean has(final int flag) {
        return (bits & flag) == flag;
    }
}
