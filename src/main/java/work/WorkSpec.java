package work;

/**
 * A unit of work: its id and the constraints it waits for.
 */
public final class WorkSpec {
    public final String id;
    public final Constraints constraints;

    public WorkSpec(String id, Constraints constraints) {
        this.id = id;
        this.constraints = constraints;
    }

    /**
     * The required network type, and the flags the controllers check: charging, battery not low
     * and storage not low.
     */
    public static final class Constraints {
        public final int requiredNetworkType;
        public final boolean requiresCharging;
        public final boolean requiresBatteryNotLow;
        public final boolean requiresStorageNotLow;

        public Constraints(int networkType, boolean charging, boolean batteryNotLow, boolean storageNotLow) {
            this.requiredNetworkType = networkType;
            this.requiresCharging = charging;
            this.requiresBatteryNotLow = batteryNotLow;
            this.requiresStorageNotLow = storageNotLow;
        }
    }
}
