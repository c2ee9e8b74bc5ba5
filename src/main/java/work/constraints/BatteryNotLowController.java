/*
 * Constraint controller for work that needs the battery not to be low: it keeps only specs with
 * requiresBatteryNotLow set and treats a tracker value of false as unmet.
 */
package work.constraints;

import work.BatteryNotLowTracker;

import work.WorkSpec;

import java.util.Objects;

public final class BatteryNotLowController extends ConstraintController {
    public BatteryNotLowController(BatteryNotLowTracker tracker) {
        super(tracker);
        Objects.requireNonNull(tracker, "tracker");
    }

    @Override
    public boolean isWorkSpecConstrained(WorkSpec workSpec) {
        Objects.requireNonNull(workSpec, "workSpec");
        return workSpec.constraints.requiresBatteryNotLow;
    }

    @Override
    public boolean isConstrained(Object value) {
        // Unboxing would throw on null, but notifyListener checks for null before it calls this.
        return !(Boolean) value;
    }
}
