package org.remoteconfig;

/**
 * Switches and time limits of the device collectors. Times are in seconds, as
 * DeviceProbe.currentTimeSeconds counts them.
 */
public final class CacheConfigs {
    public static final class BooleanFlag {
        private volatile boolean value;

        public BooleanFlag(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    public static final class TtlSpec {
        private volatile long value;

        public TtlSpec(long value) {
            this.value = value;
        }

        public long get() {
            return value;
        }

        public void set(long value) {
            this.value = value;
        }
    }

    public static final BooleanFlag CAMERA = new BooleanFlag(true);
    public static final BooleanFlag SENSORS = new BooleanFlag(true);
    public static final BooleanFlag enableOffline = new BooleanFlag(true);
    public static final TtlSpec DEVICE_INFO = new TtlSpec(24 * 3600);
    public static final TtlSpec defaultTtl = new TtlSpec(7 * 24 * 3600);
    public static final TtlSpec archiveTtl = new TtlSpec(30 * 24 * 3600);
    public static final TtlSpec randomDelayTtl = new TtlSpec(60);
}
