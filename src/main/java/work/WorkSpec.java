package work;

/**
 * A unit of work: its id (a) and the constraints (j) it waits for.
 */
public final class WorkSpec {
    public final String a;
    public final Constraints j;

    public WorkSpec(String id, Constraints constraints) {
        this.a = id;
        this.j = constraints;
    }

    /**
     * a is the required network type; b (charging), d (battery not low) and e (storage not low)
     * are the flags the controllers check.
     */
    public static final class Constraints {
        public final int a;
        public final boolean b;
        public final boolean d;
        public final boolean e;

        public Constraints(int networkType, boolean charging, boolean batteryNotLow, boolean storageNotLow) {
            this.a = networkType;
            this.b = charging;
            this.d = batteryNotLow;
            this.e = storageNotLow;
        }
    }
}
