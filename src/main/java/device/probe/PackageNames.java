package device.probe;

public final class PackageNames {
    /** A package's use: start and end times in pairs, and one level per pair. */
    public static final class PackageUsage {
        private final long[] times;
        private final int[] levels;

        public PackageUsage(long[] times, int[] levels) {
            this.times = times;
            this.levels = levels;
        }

        public long[] getTimes() {
            return times;
        }

        public int[] getLevels() {
            return levels;
        }
    }
}
